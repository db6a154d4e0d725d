/*
 * Stand-in for the reading system's licence server (not in the tree; test and start support only,
 * not part of the app). It listens on 127.0.0.1 and ALWAYS refuses: every validation or usage call
 * is read and answered "403 Forbidden", so the app's licence check stays in force and a reading
 * session ends blocked. It counts the calls it refused.
 * Run: java beatstub.LicenceStubServer [port]
 */
package beatstub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class LicenceStubServer implements AutoCloseable {
    private final HttpServer server;
    public final AtomicInteger refused = new AtomicInteger();

    public LicenceStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            refused.incrementAndGet();
            byte[] body = "licence refused".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base URL to put in the "license.serverUrl" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/license";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LicenceStubServer stub = new LicenceStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("licence stand-in (always refuses) on " + stub.baseUrl());
    }
}
