/*
 * Stand-in for the news backend and the popup service (named in README.md): a small HTTP server on
 * 127.0.0.1 that serves the files of a data folder by request path (GET /app/feeds answers DATA/app/feeds,
 * GET /images/a.png answers DATA/images/a.png) and takes device registrations (POST /app/devices with a
 * regId form field). It answers https:// as well, with a key and self-signed certificate for the two
 * hosts that the JDK's keytool makes once per JVM. The app's URLs stay as written; the JVM's http and https
 * proxy settings (useAsProxy) point every URL at this server, whatever its host, and its trust store
 * settings make the JVM trust that certificate. It is made inside Robolectric's environment, as the app
 * is, so that both ends take TLS from the same security provider.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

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
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    private static final String KEY_STORE_PASSWORD = "stand-in";
    private static File keyStore;

    private final HttpServer server;
    private final HttpsServer httpsServer;
    /** The https proxy: it answers each CONNECT by piping the bytes to and from httpsServer. */
    private final ServerSocket tunnel;
    private final File folder;
    /** The registration ids the devices sent, in order. */
    public final List<String> registrations = new CopyOnWriteArrayList<>();

    public BackendServer(File folder) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        httpsServer.createContext("/", this::handle);
        httpsServer.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::acceptTunnels);
    }

    private static synchronized File keyStore() throws IOException {
        if (keyStore == null) {
            File file = File.createTempFile("stand-in-tls", ".p12");
            file.delete();
            file.deleteOnExit();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in", "-ext", "SAN=dns:news-backend.example,dns:popup-service.example",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", KEY_STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed: " + output);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            keyStore = file;
        }
        return keyStore;
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = new FileInputStream(keyStore())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "BackendServer");
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> pipeToHttps(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the CONNECT request's head, answers 200, then pipes both ways until either side closes. */
    private void pipeToHttps(Socket client) {
        try (Socket from = client; Socket to = new Socket("127.0.0.1", httpsServer.getAddress().getPort())) {
            InputStream in = from.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> {
                try {
                    to.getInputStream().transferTo(from.getOutputStream());
                    from.shutdownOutput();
                } catch (IOException ignored) {
                    // either side closed
                }
            });
            back.setDaemon(true);
            back.start();
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
            back.join();
        } catch (IOException | InterruptedException ignored) {
            // either side closed
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's http and https proxies at this server, so each URL of the app reaches it. */
    public BackendServer useAsProxy() throws IOException {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop(0);
        httpsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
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
