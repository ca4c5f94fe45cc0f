/*
 * Stand-in for the app's own server (app-server.example), which can't be had here. It answers the
 * three endpoints that FcmApiClient posts to, from the form data it is sent and from the ad
 * settings it was started with. FcmApiClient keeps its https URLs: useAsProxy points the JVM's
 * HTTPS proxy setting at this server's tunnel, which answers CONNECT, speaks TLS as app-server.example
 * with a key made once per run by the JDK's keytool (trusted by the JVM's HTTPS default), and
 * carries the requests to the plain HTTP server behind it.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class AppServer {
    /** The registration ids that fcm_register.php keeps. */
    public final Set<String> registrations = ConcurrentHashMap.newKeySet();
    /** The reports that fcm_regist_error.php keeps, as their form fields. */
    public final List<Map<String, String>> errorReports = new CopyOnWriteArrayList<>();
    private static SSLContext tls;
    private final HttpServer server;
    private final ServerSocket tunnel;

    /** Starts on a free port of 127.0.0.1, serving the given ad settings. */
    public AppServer(int mediumId, int movieMediumId, boolean movieEnable) throws Exception {
        this(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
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

    /** Opens the TLS tunnel, on a free port of 127.0.0.1, in front of the given plain HTTP server. */
    public AppServer(HttpServer backend) throws Exception {
        server = backend;
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        SSLContext context = tls();
        Thread accept = new Thread(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    new Thread(() -> carry(client, context)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** Points the JVM's HTTPS proxy setting at this server's tunnel and trusts its key. */
    public void useAsProxy() throws Exception {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    public void stop() {
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            File store = new File(Files.createTempDirectory("appserver").toFile(), "key.p12");
            char[] password = "app-server".toCharArray();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-alias", "app-server", "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=app-server.example", "-ext", "SAN=dns:app-server.example", "-validity", "2",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(password),
                    "-keypass", new String(password)).inheritIO().start();
            if (keytool.waitFor() != 0)
                throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        }
        return tls;
    }

    /** Answers one CONNECT, then carries its TLS stream, decrypted, to the plain server and back. */
    private void carry(Socket client, SSLContext context) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int c; head.indexOf("\r\n\r\n") < 0 && (c = in.read()) >= 0; )
                head.append((char) c);
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) context.getSocketFactory().createSocket(client, null, client.getPort(), true);
            secure.setUseClientMode(false);
            Socket plain = new Socket(server.getAddress().getAddress(), server.getAddress().getPort());
            new Thread(() -> pump(secure, plain)).start();
            pump(plain, secure);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies one direction until it ends, then closes both sides. */
    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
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
