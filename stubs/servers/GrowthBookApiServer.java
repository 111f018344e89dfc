// Stand-in for the GrowthBook API server: serves a features file, read anew on each request, at
// /api/features/{clientKey}, and 404 for any other path.
// Run: java -cp target/classes servers.GrowthBookApiServer PORT CLIENT_KEY FEATURES_FILE
package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class GrowthBookApiServer {
    public static HttpServer start(int port, String clientKey, Path featuresFile) throws IOException {
        // Binds to loopback only and sends no CORS headers, which the hosted GrowthBook features
        // endpoint sets so browsers can fetch it.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/api/features/" + clientKey);
            byte[] body = found ? Files.readAllBytes(featuresFile) : "{\"message\":\"not found\"}".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], Paths.get(args[2]));
        System.out.println("GrowthBook API stand-in at http://127.0.0.1:" + server.getAddress().getPort()
                + "/api/features/" + args[1]);
    }
}
