/*
 * Stand-in for the app store's details pages, which can't be had here. For a request with
 * id=<package> it serves a page whose "Current Version" entry holds the version that the data file
 * (package=version lines) gives for that package, and 404 for a package the file lacks.
 * Run: java stubs/store/StoreServer.java <port> <data-file>
 * then point the app at it with -Dapp.store.url=http://127.0.0.1:<port>/store/apps/details?id=
 */
package store;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class StoreServer {

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String id = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("id=")) {
                    id = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
                }
            }
            Properties versions = new Properties();
            try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
                versions.load(reader);
            }
            String version = id == null ? null : versions.getProperty(id);
            String page = version == null ? "<html><body>Not found</body></html>"
                    : "<html><body><h1>" + escape(id) + "</h1><div><div>Current Version</div><span>"
                    + escape(version) + "</span></div></body></html>";
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Store stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=");
    }
}
