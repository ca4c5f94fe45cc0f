/*
 * Stand-in for the app's own server (app-server.example), which can't be had here. It answers the
 * three endpoints that FcmApiClient posts to, from the form data it is sent and from the ad
 * settings it was started with. FcmApiClient keeps its URLs: point the JVM's HTTP proxy setting at
 * this server (useAsProxy) and it receives their absolute URLs as a proxy does.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppServer {
    /** The registration ids that fcm_register.php keeps. */
    public final Set<String> registrations = ConcurrentHashMap.newKeySet();
    /** The reports that fcm_regist_error.php keeps, as their form fields. */
    public final List<Map<String, String>> errorReports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Starts on a free port of 127.0.0.1, serving the given ad settings. */
    public AppServer(int mediumId, int movieMediumId, boolean movieEnable) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/load/android/get_fcm_advertising.php", exchange -> {
            Map<String, String> form = readForm(exchange);
            if (!"request_ad".equals(form.get("post_mark")) || isEmpty(form.get("application_id")))
                answer(exchange, 200, "{\"is_success\":false,\"fatal\":\"invalid request\"}");
            else
                answer(exchange, 200, String.format("{\"is_success\":true,\"fatal\":\"\",\"medium_id\":%d,"
                        + "\"movie_medium_id\":%d,\"movie_enable\":%b}", mediumId, movieMediumId, movieEnable));
        });
        server.createContext("/regist/android/fcm_register.php", exchange -> {
            Map<String, String> form = readForm(exchange);
            String id = form.get("registration_id");
            if (isEmpty(id)) {
                answer(exchange, 400, "registration_id is missing");
                return;
            }
            if (!isEmpty(form.get("old_registration_id")))
                registrations.remove(form.get("old_registration_id"));
            registrations.add(id);
            answer(exchange, 200, "complete");
        });
        server.createContext("/regist/android/fcm_regist_error.php", exchange -> {
            errorReports.add(readForm(exchange));
            answer(exchange, 200, "complete");
        });
        server.start();
    }

    /** Points the JVM's HTTP proxy setting at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
