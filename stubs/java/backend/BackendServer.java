/*
 * Stand-in for the news backend and the popup service (named in README.md): a small HTTP server on
 * 127.0.0.1 that serves the files of a data folder by request path (GET /app/feeds answers DATA/app/feeds,
 * GET /images/a.png answers DATA/images/a.png) and takes device registrations (POST /app/devices with a
 * regId form field). The app's URLs stay as written; the JVM's http proxy settings (useAsProxy) point
 * every http:// URL at this server, whatever its host.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {

    private final HttpServer server;
    private final File folder;
    /** The registration ids the devices sent, in order. */
    public final List<String> registrations = new CopyOnWriteArrayList<>();

    public BackendServer(File folder) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's http proxy at this server, so each http:// URL of the app reaches it. */
    public BackendServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/app/devices")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String regId = "";
            for (String field : form.split("&")) {
                if (field.startsWith("regId=")) {
                    regId = URLDecoder.decode(field.substring("regId=".length()), StandardCharsets.UTF_8);
                }
            }
            if (regId.isEmpty()) {
                send(exchange, 400, "text/plain", "regId missing".getBytes(StandardCharsets.UTF_8));
            } else {
                registrations.add(regId);
                send(exchange, 200, "text/plain", "registered".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        File file = new File(folder, path).getCanonicalFile();
        if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile() || !file.getPath().startsWith(folder.getPath() + File.separator)) {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file.toPath());
        send(exchange, 200, type != null ? type : file.getName().contains(".") ? "application/octet-stream" : "application/json",
                Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
