/*
 * Records form posts to a local loopback HTTP server; start() and stop() set and clear
 * pin.recovery.url. Only POST bodies with both email and pin are stored. Other methods get 405,
 * and forms missing either field get 400, and neither is recorded. Repeated keys keep the last
 * value.
 */
package host.recovery;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app backend's PIN recovery endpoint (POST /api/pinrecovery, a url-encoded form
 * with pin, email, name, subject), run on this machine. It keeps each request it receives and
 * answers 200 {"status":"ok"}. start() points PinRecoveryTask at it (system property
 * pin.recovery.url).
 */
public final class PinRecoveryServer {

    private final HttpServer server;
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    private PinRecoveryServer(HttpServer server) {
        this.server = server;
    }

    public static PinRecoveryServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PinRecoveryServer recovery = new PinRecoveryServer(http);
        http.createContext("/api/pinrecovery", recovery::handle);
        http.start();
        System.setProperty("pin.recovery.url", recovery.url());
        return recovery;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/pinrecovery";
    }

    /** The forms received so far, in order. */
    public List<Map<String, String>> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("pin.recovery.url");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"status\":\"method not allowed\"}";
        } else {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                fields.put(key, value);
            }
            if (fields.containsKey("email") && fields.containsKey("pin")) {
                requests.add(fields);
                status = 200;
                body = "{\"status\":\"ok\"}";
            } else {
                status = 400;
                body = "{\"status\":\"missing fields\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
