// Stand-in for the app's backend server: a JDK HttpServer on backend.url, its state seeded from data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    public interface Route {
        Object handle(Request req) throws Exception;
    }

    public static final class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, byte[]> UPLOADS = new HashMap<>();
    private static HttpServer server;
    private static JsonObject data;
    private static Map<String, String> lastParams = new LinkedHashMap<>();

    static {
        Routes.register();
    }

    private BackendServer() {
    }

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("Backend stand-in listening at " + baseUrl());
    }

    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        data();
        URI uri = URI.create(baseUrl());
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", BackendServer::serve);
        server.start();
    }

    public static synchronized void reset() {
        data = load();
        UPLOADS.clear();
        lastParams = new LinkedHashMap<>();
    }

    public static synchronized JsonObject data() {
        if (data == null) {
            data = load();
        }
        return data;
    }

    public static synchronized void route(String path, Route r) {
        ROUTES.put(path, r);
    }

    public static synchronized Map<String, String> lastParams() {
        return new LinkedHashMap<>(lastParams);
    }

    public static String baseUrl() {
        String url = System.getProperty("backend.url");
        if (url == null || url.isEmpty()) {
            Properties p = new Properties();
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend.properties")) {
                p.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            url = p.getProperty("backend.url");
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static JsonObject page(JsonArray all, int page, int size) {
        JsonArray rows = new JsonArray();
        int from = size > 0 ? (Math.max(page, 1) - 1) * size : 0;
        for (int i = from; i < all.size() && (size <= 0 || i < from + size); i++) {
            rows.add(all.get(i));
        }
        return obj("rows", rows, "total", all.size());
    }

    static JsonObject page(Request req, JsonArray all) {
        return page(all, intParam(req, "page", 1), intParam(req, "size", 10));
    }

    public static JsonObject user(long userId) {
        for (JsonElement e : data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("用户不存在");
    }

    static long userParam(Request req, String name) {
        long id = longParam(req, name);
        user(id);
        return id;
    }

    static boolean isAnchor(JsonObject user) {
        return user.has("isAnchor") && user.get("isAnchor").getAsBoolean();
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
        return to;
    }

    static String text(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int intParam(Request req, String name, int fallback) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    static long longParam(Request req, String name) {
        try {
            return Long.parseLong(req.param(name));
        } catch (NumberFormatException e) {
            throw new Refused("参数" + name + "有误");
        }
    }

    static JsonArray relation(String key, long userId) {
        return (JsonArray) relation(key, userId, new JsonArray());
    }

    static JsonElement relation(String key, long userId, JsonElement empty) {
        JsonObject all = data().getAsJsonObject(key);
        if (!all.has(String.valueOf(userId))) {
            all.add(String.valueOf(userId), empty);
        }
        return all.get(String.valueOf(userId));
    }

    static boolean contains(JsonArray ids, long id) {
        return ids.contains(new JsonPrimitive(id));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String tokenOf(long userId) {
        return "tk" + userId + "." + Integer.toHexString(("yj-backend:" + userId).hashCode());
    }

    static synchronized void keepUpload(String name, byte[] content) {
        UPLOADS.put(name, content);
    }

    private static JsonObject load() {
        String text;
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/data.json")) {
            text = new String(in.readAllBytes(), UTF_8).replace("{files}", baseUrl() + "files/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // {date}, {date-3}: today, or so many days before, as yyyy-MM-dd
        text = Pattern.compile("\\{date(-\\d+)?}").matcher(text)
                .replaceAll(r -> LocalDate.now().plusDays(r.group(1) == null ? 0 : Long.parseLong(r.group(1))).toString());
        JsonObject state = JsonParser.parseString(text).getAsJsonObject();
        // Each user takes the userDefaults it lacks, {id} being its user id.
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> d : state.getAsJsonObject("userDefaults").entrySet()) {
                JsonPrimitive v = d.getValue().getAsJsonPrimitive();
                if (!u.has(d.getKey())) {
                    u.add(d.getKey(), v.isString() ? new JsonPrimitive(v.getAsString().replace("{id}", u.get("userId").getAsString())) : v);
                }
            }
        }
        return state;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = "/" + exchange.getRequestURI().getPath().substring(URI.create(baseUrl()).getPath().length());
        if (path.startsWith("/files/")) {
            String name = path.substring(7);
            byte[] content;
            synchronized (BackendServer.class) {
                content = UPLOADS.get(name);
            }
            if (content == null) {
                try (InputStream in = BackendServer.class.getResourceAsStream("/server/files/" + name)) {
                    content = in == null ? null : in.readAllBytes();
                }
            }
            String type = URLConnection.guessContentTypeFromName(name);
            send(exchange, content == null ? 404 : 200, type == null ? "application/octet-stream" : type, content == null ? new byte[0] : content);
            return;
        }
        int code = 200;
        String msg = "success";
        JsonElement result = JsonNull.INSTANCE;
        synchronized (BackendServer.class) {
            try {
                Request req = new Request(exchange);
                lastParams = new LinkedHashMap<>(req.params);
                Route route = ROUTES.get(path);
                if (route == null) {
                    code = 404;
                    msg = "no such API: " + path;
                } else {
                    Object o = route.handle(req);
                    result = o instanceof JsonElement ? ((JsonElement) o).deepCopy() : GSON.toJsonTree(o);
                }
            } catch (Refused e) {
                code = 500;
                msg = e.getMessage();
            } catch (Exception e) {
                code = 500;
                msg = "服务器错误：" + e;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", result);
        send(exchange, code == 404 ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static final class Request {
        private final Map<String, String> params = new LinkedHashMap<>();
        private final String token;
        byte[] file;
        String fileName;

        Request(HttpExchange exchange) throws IOException {
            token = exchange.getRequestHeaders().getFirst("token");
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (body.length == 0) {
                return;
            }
            if (type.startsWith("application/json")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, UTF_8));
            } else if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) {
                    parseMultipart(body, m.group(1));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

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

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
            }
        }

        // Latin-1 keeps one char per byte.
        private void parseMultipart(byte[] body, String boundary) {
            String text = "\r\n" + new String(body, ISO_8859_1);
            for (String part : text.split(Pattern.quote("\r\n--" + boundary))) {
                int end = part.indexOf("\r\n\r\n");
                String headers = end < 0 ? "" : part.substring(0, end);
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                byte[] content = part.substring(end + 4).getBytes(ISO_8859_1);
                if (fileName.find() && name.group(1).equals("file")) {
                    file = content;
                    this.fileName = fileName.group(1);
                } else {
                    params.put(name.group(1), new String(content, UTF_8));
                }
            }
        }
    }
}
