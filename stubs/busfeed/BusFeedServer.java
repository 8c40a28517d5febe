package busfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the city's bus-tracking server, which can't be had here. It answers GET /jsc.asp
 * (any query) with the content of the feed file named at start, read anew on each request, so
 * rewriting the file moves the buses; with no file it answers 404.
 * Run: java -cp target/classes busfeed.BusFeedServer 8088 feed.json
 */
public class BusFeedServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    public static HttpServer start(int port, final File feed) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/jsc.asp", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                try {
                    body = Files.readAllBytes(feed.toPath());
                } catch (IOException e) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
