/*
 * Stand-in for the server behind DroolRestService (not to be had here): a small HTTP server on
 * this machine that answers DroolApi.getAppsListInfo from a catalogue data file and serves the
 * images that file links to. "{host}" in the file stands for this server's own address. Point
 * the app at it with the system property drool.host.
 */
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CatalogueServer {

    private final File catalogue;
    private final int port;
    private HttpServer server;
    private volatile URI lastRequest;

    /**
     * Serves the given file; port 0 takes a free one.
     */
    public CatalogueServer(File catalogue, int port) {
        this.catalogue = catalogue;
        this.port = port;
    }

    /**
     * Starts serving and returns the base address, e.g. http://127.0.0.1:40123.
     */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps", this::apps);
        server.createContext("/images/", this::image);
        server.start();
        return host();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The address of the last catalogue request, with its query.
     */
    public URI lastRequest() {
        return lastRequest;
    }

    private void apps(HttpExchange exchange) throws IOException {
        lastRequest = exchange.getRequestURI();
        String body = new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8)
                .replace("{host}", host());
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File file = new File(new File(catalogue.getParentFile(), "images"), name);
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
