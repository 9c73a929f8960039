/*
 * Stand-in for the remote servers the app talks to (config hosts, anime, manga, movie, font, frame and
 * featured-app servers), which can't be had. It answers GET and POST on 127.0.0.1 with the file under
 * the data folder (stubs/data/, or the system property stubs.data) that the request path names
 * ("path?query" first when a query is given), 404 when absent.
 * Usage: java -cp target/classes stubs.ContentServer [port] [data folder]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {

    public static final int DEFAULT_PORT = 18765;

    private final HttpServer server;

    public ContentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ContentServer::answer);
    }

    /**
     * Starts the server once per JVM on the default port (tests call this). While another run holds
     * the port, it waits for it, for ten minutes at most.
     */
    public static synchronized void ensureStarted() throws IOException, InterruptedException {
        for (int tries = 0; System.getProperty("stubs.started") == null; tries++) {
            try {
                new ContentServer(DEFAULT_PORT).server.start();
                System.setProperty("stubs.started", "true");
            } catch (java.net.BindException e) {
                if (tries == 600) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        File root = new File(System.getProperty("stubs.data", "stubs/data"));
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        File file = query == null ? null : new File(root, path + "?" + query);
        if (file == null || !file.isFile()) {
            file = new File(root, path);
        }
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath());
        byte[] body = inside && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        if (args.length > 1) {
            System.setProperty("stubs.data", args[1]);
        }
        new ContentServer(port).server.start();
        System.out.println("Content stand-in on http://127.0.0.1:" + port + "/ serving "
                + System.getProperty("stubs.data", "stubs/data"));
    }
}
