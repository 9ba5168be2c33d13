#!/bin/sh
# Joins the AARs that initialize copied into target/aar to the build: each is unzipped, its classes go into
# target/classes, and Debian's aapt (v1) links src/main/res with their res/, writing R for the app
# and for each library package, and the packaged resources that Robolectric reads.
set -e
target=$1
res=""
packages=""
mkdir -p "$target/classes" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  # unzip exits 11 when an AAR has no res/ (or a jar no META-INF/): nothing is missing then.
  rm -rf "$dir" && unzip -qqo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || [ $? -eq 11 ]
  [ "$dir" = "$target/aar/monitor" ] && continue
  unzip -qqo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  [ -d "$dir/res" ] || continue
  # aapt v1 rejects <id name="..."/> in values files: the unpacked copy gets <item type="id" .../>.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)[^>]*\/>/<item type="id" name=\1\/>/g' {} +
  res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "${packages#:}" -F "$target/resources.ap_"
