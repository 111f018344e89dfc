// Stand-in for the app's live-event service: streams the events of a file of "event:"/"data:"
// blocks to each client that asks for the event path, then holds the stream open until the client
// leaves.
// Run: java -cp target/classes servers.SseServer PORT EVENT_PATH EVENTS_FILE
package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public class SseServer {
    public static HttpServer start(int port, String eventPath, Path eventsFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "sse-client");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext(eventPath, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write((Files.readString(eventsFile).trim() + "\n\n").getBytes());
                out.flush();
                while (true) {
                    Thread.sleep(5000);
                    out.write(":keep-alive\n\n".getBytes());
                    out.flush();
                }
            } catch (IOException | InterruptedException clientLeft) {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], Paths.get(args[2]));
        System.out.println("SSE stand-in at http://127.0.0.1:" + server.getAddress().getPort() + args[1]);
    }
}
