// Stand-in for the picture translation server: a local HTTP server that "translates" a picture by
// sending the uploaded picture itself back, base64-encoded, in the server's JSON shape.
package translateserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers a multipart POST with fields image, from and to: {error_code:0, error_msg, data:{sumSrc,
 * sumDst, pasteImg}}. A missing or empty field gives error_code 1001 and a message naming it.
 */
public final class TranslateServer {

    private static final int MISSING_PARAMETER = 1001;
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer server;

    private TranslateServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the server on the port (0 for any free one), bound to 127.0.0.1 only.
     */
    public static TranslateServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", TranslateServer::handle);
        server.start();
        return new TranslateServer(server);
    }

    /**
     * The address to post pictures to, e.g. http://127.0.0.1:8081/picture.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/picture";
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, byte[]> fields = parts(exchange);
            JsonObject answer = new JsonObject();
            for (String name : new String[]{"image", "from", "to"}) {
                byte[] value = fields.get(name);
                if (value == null || value.length == 0) {
                    answer.addProperty("error_code", MISSING_PARAMETER);
                    answer.addProperty("error_msg", "缺少参数：" + name);
                    send(exchange, answer);
                    return;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("sumSrc", "");
            data.addProperty("sumDst", "");
            data.addProperty("pasteImg", Base64.getEncoder().encodeToString(fields.get("image")));
            answer.addProperty("error_code", 0);
            answer.addProperty("error_msg", "success");
            answer.add("data", data);
            send(exchange, answer);
        } finally {
            exchange.close();
        }
    }

    /**
     * The fields of a multipart/form-data body by name; empty for any other body.
     */
    private static Map<String, byte[]> parts(HttpExchange exchange) throws IOException {
        Map<String, byte[]> fields = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!boundary.find()) {
            return fields;
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no line break before it; each part runs to the next delimiter.
        int start = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (start >= 0) {
            // Past "--boundary" and its line break.
            int headersStart = start + delimiter.length;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                fields.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next));
            }
            start = next + 2;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
