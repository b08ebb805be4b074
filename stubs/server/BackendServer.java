/*
 * Stand-in for the app's backend server: a small HTTP server (the JDK's HttpServer and Gson) on the
 * address of the backend.url setting. It keeps its state in memory, seeded from /server/data.json,
 * and computes every answer from that state and the request. Answers are
 * {"code":200,"msg":"success","data":...}; a refused request answers {"code":500,"msg":...}.
 * It also serves /files/<name>: the placeholder files of stubs/server/files and uploaded files.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    public interface Route {
        Object handle(Request req) throws Exception;
    }

    /** A refused request: answered with code 500 and this message. */
    public static final class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }

    private static final Gson GSON = new Gson();
    private static final Pattern DATE_TOKEN = Pattern.compile("\\{date([+-]\\d+)?\\}");
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, byte[]> UPLOADS = new HashMap<>();
    private static HttpServer server;
    private static JsonObject data;
    private static Map<String, String> lastParams = new LinkedHashMap<>();

    static {
        CoreRoutes.register();
        DetailRoutes.register();
        ChatRoutes.register();
        MineRoutes.register();
    }

    private BackendServer() {
    }

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("Backend stand-in listening at " + baseUrl());
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        data();
        URI uri = URI.create(baseUrl());
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on " + baseUrl(), e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", BackendServer::serve);
        server.start();
    }

    /** Forgets every change: reloads data.json and drops uploads and the recorded parameters. */
    public static synchronized void reset() {
        data = load();
        UPLOADS.clear();
        lastParams = new LinkedHashMap<>();
    }

    /** The live, mutable state. */
    public static synchronized JsonObject data() {
        if (data == null) {
            data = load();
        }
        return data;
    }

    public static synchronized void route(String path, Route r) {
        ROUTES.put(path, r);
    }

    /** The parameters (common ones and the request's own) of the last API request. */
    public static synchronized Map<String, String> lastParams() {
        return new LinkedHashMap<>(lastParams);
    }

    /** The backend.url setting: the System property, else /backend.properties. */
    public static String baseUrl() {
        String url = System.getProperty("backend.url");
        if (url != null && !url.isEmpty()) {
            return url.endsWith("/") ? url : url + "/";
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend.properties")) {
            Properties properties = new Properties();
            if (in != null) {
                properties.load(in);
            } else {
                properties.load(Files.newBufferedReader(Paths.get("src/main/resources/backend.properties")));
            }
            String value = properties.getProperty("backend.url");
            return value.endsWith("/") ? value : value + "/";
        } catch (IOException e) {
            throw new IllegalStateException("backend.properties cannot be read", e);
        }
    }

    /** {"rows": the rows of the 1-based page, "total": all rows}. */
    public static JsonObject page(JsonArray all, int page, int size) {
        JsonArray rows = new JsonArray();
        int from = Math.max(page, 1) - 1;
        from = size > 0 ? from * size : 0;
        int to = size > 0 ? Math.min(all.size(), from + size) : all.size();
        for (int i = from; i < to; i++) {
            rows.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("rows", rows);
        result.addProperty("total", all.size());
        return result;
    }

    /** The record of a user in data "users"; refused when there is none. */
    public static JsonObject user(long userId) {
        for (JsonElement e : data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("用户不存在");
    }

    /** The token the signed-in user sends; BackendServer.Request.userId() reads it back. */
    static String tokenOf(long userId) {
        return "tk" + userId + "." + Integer.toHexString(("yj-backend:" + userId).hashCode());
    }

    /** Keeps an uploaded file so that /files/&lt;name&gt; serves it. */
    static synchronized void keepUpload(String name, byte[] content) {
        UPLOADS.put(name, content);
    }

    private static JsonObject load() {
        String text;
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/data.json")) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("data.json cannot be read", e);
        }
        text = text.replace("{base}", baseUrl());
        // {date}, {date-3}, {date+1}: today's date, or so many days before / after, as yyyy-MM-dd.
        Matcher m = DATE_TOKEN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            m.appendReplacement(sb, LocalDate.now().plusDays(days).toString());
        }
        m.appendTail(sb);
        return JsonParser.parseString(sb.toString()).getAsJsonObject();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String basePath = URI.create(baseUrl()).getPath();
            if (path.startsWith(basePath)) {
                path = "/" + path.substring(basePath.length());
            }
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            Request req = new Request(path, exchange);
            JsonObject answer = new JsonObject();
            int status = 200;
            synchronized (BackendServer.class) {
                lastParams = new LinkedHashMap<>(req.params);
                Route route = ROUTES.get(path);
                if (route == null) {
                    status = 404;
                    answer.addProperty("code", 404);
                    answer.addProperty("msg", "no such API: " + path);
                } else {
                    try {
                        Object result = route.handle(req);
                        answer.addProperty("code", 200);
                        answer.addProperty("msg", "success");
                        answer.add("data", result == null ? JsonNull.INSTANCE
                                : result instanceof JsonElement ? ((JsonElement) result).deepCopy() : GSON.toJsonTree(result));
                    } catch (Refused e) {
                        answer.addProperty("code", 500);
                        answer.addProperty("msg", e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        answer.addProperty("code", 500);
                        answer.addProperty("msg", "服务器错误：" + e);
                    }
                }
            }
            send(exchange, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] content = null;
        if (!name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.contains("..")) {
            synchronized (BackendServer.class) {
                content = UPLOADS.get(name);
            }
            if (content == null) {
                try (InputStream in = BackendServer.class.getResourceAsStream("/server/files/" + name)) {
                    if (in != null) {
                        content = in.readAllBytes();
                    }
                }
            }
            Path file = Paths.get("stubs/server/files", name);
            if (content == null && Files.isRegularFile(file)) {
                content = Files.readAllBytes(file);
            }
        }
        if (content == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") ? "image/jpeg"
                : lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        send(exchange, 200, type, content);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** One request: its path, its parameters from query, form, JSON body and multipart text parts, and its files. */
    public static final class Request {
        private final String path;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, byte[]> files = new LinkedHashMap<>();
        private final Map<String, String> fileNames = new HashMap<>();
        private final String token;
        private JsonObject json = new JsonObject();

        Request(String path, HttpExchange exchange) throws IOException {
            this.path = path;
            this.token = exchange.getRequestHeaders().getFirst("token");
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (body.length == 0) {
                return;
            }
            if (type.startsWith("application/json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) {
                    parseMultipart(body, m.group(1));
                }
            }
        }

        public String path() {
            return path;
        }

        /** A parameter of the query, the form, the JSON body or a multipart text part; null if absent. */
        public String param(String name) {
            return params.get(name);
        }

        public Map<String, String> params() {
            return params;
        }

        /** The JSON body, or an empty object. */
        public JsonObject json() {
            return json;
        }

        /**
         * The signed-in user: the one whose token the request carries, or the seeded signed-in user
         * (data "defaultUserId") when it carries none. A token the server did not give is refused.
         */
        public long userId() {
            if (token == null || token.isEmpty()) {
                return data().get("defaultUserId").getAsLong();
            }
            Matcher m = Pattern.compile("tk(\\d+)\\..*").matcher(token);
            if (m.matches() && tokenOf(Long.parseLong(m.group(1))).equals(token)) {
                return Long.parseLong(m.group(1));
            }
            throw new Refused("登录已失效，请重新登录");
        }

        /** The multipart file parts by part name. */
        public Map<String, byte[]> files() {
            return files;
        }

        /** The file name a multipart file part was sent with. */
        public String fileName(String part) {
            return fileNames.get(part);
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int partStart = start + delimiter.length;
                if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                    break;
                }
                partStart += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, partStart);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(body, headerEnd + 4, Math.max(0, next - 2 - (headerEnd + 4)));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    if (fileName.find()) {
                        files.put(name.group(1), content.toByteArray());
                        fileNames.put(name.group(1), fileName.group(1));
                    } else {
                        params.put(name.group(1), new String(content.toByteArray(), StandardCharsets.UTF_8));
                    }
                }
                start = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
