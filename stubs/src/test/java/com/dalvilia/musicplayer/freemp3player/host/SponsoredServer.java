// Stand-in for the sponsored-apps server at @string/url (http://127.0.0.1:8089/sponsored), which
// TabFragment.getData asks on first launch. Started by the start and by tests.
package com.dalvilia.musicplayer.freemp3player.host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers every request to /sponsored on 127.0.0.1:8089 with one JSON file (stubs/sponsored.json:
 * status_code 200 and the data list Object.Reporting maps). Other paths answer 404.
 */
public final class SponsoredServer {
    public static final File JSON = new File("stubs/sponsored.json");
    private static final AtomicInteger posts = new AtomicInteger();
    private static HttpServer server;

    public static synchronized void start(File json) throws IOException {
        if (server != null) {
            return;
        }
        final byte[] body = Files.readAllBytes(json.toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/sponsored", exchange -> {
            exchange.getRequestBody().readAllBytes();
            if ("POST".equals(exchange.getRequestMethod())) {
                posts.incrementAndGet();
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Number of POST requests answered since the JVM started. */
    public static int posts() {
        return posts.get();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
