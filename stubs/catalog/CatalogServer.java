// Stand-in for the app maker's catalog server (update_android_apps.php, database_app.php), which
// can't be had: a small HTTP server on 127.0.0.1 that answers from a data file per package,
// <data dir>/<package>.json = {"update": {...}, "more_apps": {"result": [...]}}. A package with no
// data file gets an error answer (404). No outside network.
package catalog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves JSON from one file per package over loopback HTTP: handle picks the part by path (update
 * only on POST, with the form read from the body; more_apps from the query string), param takes
 * the package from the request field, and read loads <package>.json afresh on each request and
 * returns that part. An unknown path, a missing or ill-formed package name, a missing file or an
 * absent part each gets a 404 answer.
 */
public final class CatalogServer {
    private final HttpServer server;
    private final Path dataDir;

    private CatalogServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1 at port (0 picks a free one); data files are read on each request. */
    public static CatalogServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CatalogServer catalog = new CatalogServer(server, dataDir);
        server.createContext("/", catalog::handle);
        server.start();
        return catalog;
    }

    /** The base URL to give the app (system property cvmaker.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String part;
        String form;
        if (path.endsWith("/update_android_apps.php") && "POST".equals(exchange.getRequestMethod())) {
            part = "update";
            form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        } else if (path.endsWith("/database_app.php")) {
            part = "more_apps";
            form = exchange.getRequestURI().getRawQuery();
        } else {
            answer(exchange, 404, "{\"error\":\"unknown request\"}");
            return;
        }
        JsonElement answer = read(param(form, "request"), part);
        if (answer == null) {
            answer(exchange, 404, "{\"error\":\"unknown package\"}");
        } else {
            answer(exchange, 200, answer.toString());
        }
    }

    private JsonElement read(String pkg, String part) throws IOException {
        if (pkg == null || !pkg.matches("[\\w.]+")) {
            return null;
        }
        Path file = dataDir.resolve(pkg + ".json");
        if (!Files.isRegularFile(file)) {
            return null;
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new Gson().fromJson(text, JsonObject.class).get(part);
    }

    private static String param(String form, String name) {
        if (form == null) {
            return null;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java catalog.CatalogServer [port (8080)] [data dir (stubs/catalog/data)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/catalog/data");
        CatalogServer catalog = start(port, dataDir);
        System.out.println("Catalog stand-in serving " + dataDir.toAbsolutePath() + " at " + catalog.baseUrl());
    }
}
