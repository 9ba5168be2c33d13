// Stand-in for the app's backend, for tests and local runs only (not the real service): see StandInServer.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, for tests and local runs only: a small HTTPS server on
 * localhost that answers every path ApiConstants names under /api/ (Api holds the handlers, Bank
 * the state seeded at start). It serves the certificate that stubs/server/certificate.sh makes,
 * read from the keystore named by the system property "stand-in.keystore" (password "stand-in");
 * the port is "stand-in.port", 8443 unless set.
 *
 * Run by hand: main() starts it and keeps running. Tests call start() (idempotent in one JVM,
 * also across Robolectric's class loaders, since the running server is kept in the system
 * properties), reset() to reseed the state, and stop().
 */
public final class StandInServer {

    private static final String SERVER_KEY = "stand-in.running-server";
    private static final String RESET_KEY = "stand-in.running-reset";
    private static final String CODES_KEY = "stand-in.running-codes";

    private final Api api = new Api();

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** Starts the server unless one already runs in this JVM. */
    public static void start() {
        Properties properties = System.getProperties();
        synchronized (properties) {
            if (properties.get(SERVER_KEY) != null) return;
            int port = Integer.getInteger("stand-in.port", 8443);
            StandInServer standIn = new StandInServer();
            HttpsServer server;
            try {
                server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server cannot start on localhost:" + port, e);
            }
            server.createContext("/api/", standIn::handle);
            server.start();
            properties.put(SERVER_KEY, server);
            properties.put(RESET_KEY, (Runnable) standIn::reseed);
            properties.put(CODES_KEY, (Function<String, String>) standIn::code);
            System.out.println("[stand-in] listening on https://localhost:" + port + "/api/");
        }
    }

    /** Stops the running server, if any. */
    public static void stop() {
        Properties properties = System.getProperties();
        synchronized (properties) {
            Object server = properties.remove(SERVER_KEY);
            properties.remove(RESET_KEY);
            properties.remove(CODES_KEY);
            if (server instanceof HttpServer) ((HttpServer) server).stop(0);
        }
    }

    /** Puts the running server's state back to the seed. */
    public static void reset() {
        Object reset = System.getProperties().get(RESET_KEY);
        if (reset instanceof Runnable) ((Runnable) reset).run();
    }

    /** For tests only: the one-time code last "sent by SMS" under key (mobile + ":" + purpose), or null. */
    @SuppressWarnings("unchecked")
    public static String sentCode(String key) {
        Object codes = System.getProperties().get(CODES_KEY);
        return codes instanceof Function ? ((Function<String, String>) codes).apply(key) : null;
    }

    private String code(String key) {
        synchronized (api) {
            return api.bank.codes.get(key);
        }
    }

    private void reseed() {
        synchronized (api) {
            api.bank = new Bank();
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stand-in.keystore");
        if (path == null)
            throw new IllegalStateException("set -Dstand-in.keystore (made by stubs/server/certificate.sh)");
        char[] password = "stand-in".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        int code;
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            if (name.equals("image")) {
                reply = image(exchange);
                code = reply == null ? 404 : 200;
                type = "image/png";
            } else {
                Function<JsonObject, JsonElement> handler = api.routes.get(name);
                if (handler == null) throw new Api.Refused(404, "no such path");
                JsonObject body = body(exchange.getRequestBody());
                synchronized (api) {
                    reply = handler.apply(body).toString().getBytes(StandardCharsets.UTF_8);
                }
                code = 200;
            }
        } catch (Api.Refused refused) {
            code = refused.code;
            JsonObject error = new JsonObject();
            error.addProperty("error", refused.getMessage());
            reply = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JsonParseException | IllegalStateException | IOException e) {
            code = 400;
            reply = ("{\"error\":\"unreadable request\"}").getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = ("{\"error\":\"stand-in failure\"}").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[stand-in] " + exchange.getRequestMethod() + " /api/" + name + " -> " + code);
        try {
            if (reply == null) reply = new byte[0];
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (IOException e) {
            System.out.println("[stand-in] reply not sent: " + e);
        } finally {
            exchange.close();
        }
    }

    /** An empty body reads as {}; anything else must be a JSON object. */
    private static JsonObject body(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * GET with header imageName naming a category's or biller's image: a plain placeholder PNG,
     * one filled circle in a colour taken from the name. Null (404) for an unknown name; a
     * sessionToken header, when sent, must name a session (else 401).
     */
    private byte[] image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestHeaders().getFirst("imageName");
        String token = exchange.getRequestHeaders().getFirst("sessionToken");
        synchronized (api) {
            if (token != null && api.bank.session(token) == null) throw new Api.Refused(401, "unknown session");
            if (name == null || !api.bank.knownImage(name)) return null;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
        g.fillOval(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
