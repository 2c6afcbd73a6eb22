// Stand-in (stubs/) for the app's API server, which can't be had here. It serves the JSON data
// files of a folder (stubs/data by default; edit them to try each branch of the app):
//   GET /settings -> settings.json, /status -> status.json, /servers -> servers.json
//   GET /ip       -> {"ip": the caller's own address as this server sees it}
// Run alone: java stubs/server/ApiServer.java [port] [data folder]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ApiServer {
    public static final int PORT = 8089;
    private static HttpServer server;
    /** The folder whose files are served; it may be changed while the server runs. */
    public static volatile Path dataDir = Paths.get("stubs", "data");

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        byte[] body;
        int code = 200;
        if (name.equals("ip")) {
            body = ("{\"ip\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}").getBytes(StandardCharsets.UTF_8);
        } else if (name.matches("settings|status|servers") && Files.isRegularFile(dataDir.resolve(name + ".json"))) {
            body = Files.readAllBytes(dataDir.resolve(name + ".json"));
        } else {
            code = 404;
            body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) {
            dataDir = Paths.get(args[1]);
        }
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + dataDir.toAbsolutePath());
    }
}
