// Stand-in for the app's config server: answers the two config APIs and serves the policy pages
// and the stills.
package configserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A local HTTP server on 127.0.0.1. It reads config.json, the m/ pages and the img/ pictures from
 * the folder named by the system property configserver.dir (default stubs/configserver).
 */
public final class ConfigServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String NOT_FOUND = "{\"code\":404,\"msg\":\"not found\"}";

    private final HttpServer server;
    private final JsonObject config;
    private final File dir;

    private ConfigServer(HttpServer server, JsonObject config, File dir) {
        this.server = server;
        this.config = config;
        this.dir = dir;
    }

    /**
     * Starts the server on the port (0 for any free one), bound to 127.0.0.1 only.
     */
    public static ConfigServer start(int port) throws IOException {
        File dir = new File(System.getProperty("configserver.dir", "stubs/configserver"));
        JsonObject config;
        try (Reader reader = new InputStreamReader(
                Files.newInputStream(new File(dir, "config.json").toPath()), StandardCharsets.UTF_8)) {
            config = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ConfigServer configServer = new ConfigServer(server, config, dir);
        server.createContext("/", configServer::handle);
        server.start();
        return configServer;
    }

    /**
     * Returns the base URL with a trailing slash, e.g. http://127.0.0.1:8080/.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api/queryConfigByKey")) {
                send(exchange, 200, JSON, lookup("queryConfigByKey", params(exchange).get("key")));
            } else if (path.equals("/api/getPolicyInfo")) {
                send(exchange, 200, JSON, lookup("getPolicyInfo", params(exchange).get("umengid")));
            } else if (path.startsWith("/m/")) {
                servePage(exchange, "m", path.substring("/m/".length()), HTML);
            } else if (path.startsWith("/img/")) {
                servePage(exchange, "img", path.substring("/img/".length()), "image/png");
            } else {
                send(exchange, 404, HTML, "not found");
            }
        } finally {
            exchange.close();
        }
    }

    private String lookup(String section, String key) {
        JsonObject entries = config.getAsJsonObject(section);
        JsonElement entry = entries == null || key == null ? null : entries.get(key);
        return entry != null && entry.isJsonObject() ? entry.toString() : NOT_FOUND;
    }

    private void servePage(HttpExchange exchange, String folder, String name, String type)
            throws IOException {
        File page = new File(new File(dir, folder), name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                || !page.isFile()) {
            send(exchange, 404, HTML, "not found");
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(page.toPath()));
    }

    /**
     * Reads the query parameters and, for a POST, the form-encoded body (body values win).
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body)
            throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
