#!/bin/sh
# Makes the stand-in server's own certificate for localhost once: the server serves it, and the
# test JVM (or a run by hand) trusts it through javax.net.ssl.trustStore.
[ -f "$1" ] && exit 0
mkdir -p "$(dirname "$1")"
keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=dns:localhost -storetype PKCS12 -keystore "$1" -storepass stand-in -keypass stand-in
