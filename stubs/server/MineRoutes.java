/*
 * Stand-in for the app's backend server: the routes of the signed-in user's visitors, fans and
 * follows lists (paged). Visits and follows are the shared state of BackendServer.data() ("visitors",
 * "follows"), which the anchor detail and follow routes of CoreRoutes keep. mine-data.json adds
 * users, visits and follows to that state (among them users without an avatar, and enough rows for
 * more than one page); seed(data) merges them once per loaded state.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendServer.data;
import static server.BackendServer.page;
import static server.BackendServer.route;

final class MineRoutes {
    private static final Pattern DATE_TOKEN = Pattern.compile("\\{date([+-]\\d+)?\\}");
    private static final String SEEDED = "mineSeeded";
    /** The fields of a user record that every row carries. */
    private static final String[] USER_FIELDS = {"nickName", "avatar", "sex", "age"};

    private MineRoutes() {
    }

    static void register() {
        // VisitorResultBean rows: who visited the signed-in user and when, newest visit first.
        route("/user/visitor/list", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : relation("visitors", req.userId())) {
                JsonObject visit = e.getAsJsonObject();
                JsonObject visitor = findUser(visit.get("userId").getAsLong());
                if (visitor != null) {
                    JsonObject row = row(visitor);
                    row.addProperty("visitorsUserId", visitor.get("userId").getAsLong());
                    row.add("createTime", visit.get("createTime"));
                    rows.add(row);
                }
            }
            return page(rows, intParam(req, "page", 1), intParam(req, "size", 10));
        });
        // AttentionUserListBean rows: the users who follow the signed-in user; isAttention = followed back.
        route("/user/fans/list", req -> {
            long me = req.userId();
            JsonArray mine = relation("follows", me);
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("follows").entrySet()) {
                long fan = Long.parseLong(e.getKey());
                if (contains(e.getValue().getAsJsonArray(), me)) {
                    addAttentionRow(rows, fan, contains(mine, fan));
                }
            }
            return page(rows, intParam(req, "page", 1), intParam(req, "size", 10));
        });
        // AttentionUserListBean rows: the users the signed-in user follows, latest follow first.
        route("/user/attention/list", req -> {
            JsonArray follows = relation("follows", req.userId());
            JsonArray rows = new JsonArray();
            for (int i = follows.size() - 1; i >= 0; i--) {
                addAttentionRow(rows, follows.get(i).getAsLong(), true);
            }
            return page(rows, intParam(req, "page", 1), intParam(req, "size", 10));
        });
    }

    /**
     * Merges mine-data.json into the state once: users not yet there, visits of users not yet
     * listed (after the seeded ones), follows not yet kept.
     */
    static void seed(JsonObject data) {
        if (data.has(SEEDED)) {
            return;
        }
        JsonObject extra = load();
        JsonArray users = data.getAsJsonArray("users");
        Set<Long> known = new HashSet<>();
        for (JsonElement e : users) {
            known.add(e.getAsJsonObject().get("userId").getAsLong());
        }
        for (JsonElement e : extra.getAsJsonArray("users")) {
            if (known.add(e.getAsJsonObject().get("userId").getAsLong())) {
                users.add(e);
            }
        }
        for (Map.Entry<String, JsonElement> e : extra.getAsJsonObject("visitors").entrySet()) {
            JsonArray visits = relation(data, "visitors", e.getKey());
            for (JsonElement visit : e.getValue().getAsJsonArray()) {
                if (!containsVisitor(visits, visit.getAsJsonObject().get("userId").getAsLong())) {
                    visits.add(visit);
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : extra.getAsJsonObject("follows").entrySet()) {
            JsonArray follows = relation(data, "follows", e.getKey());
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                if (!contains(follows, id.getAsLong())) {
                    follows.add(id);
                }
            }
        }
        data.addProperty(SEEDED, true);
    }

    /** mine-data.json with {base} and {date}, {date-3}, {date+1} replaced as in data.json. */
    private static JsonObject load() {
        String text;
        try (InputStream in = MineRoutes.class.getResourceAsStream("/server/mine-data.json")) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : new String(Files.readAllBytes(Paths.get("stubs/server/mine-data.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("mine-data.json cannot be read", e);
        }
        text = text.replace("{base}", BackendServer.baseUrl());
        Matcher m = DATE_TOKEN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            m.appendReplacement(sb, LocalDate.now().plusDays(days).toString());
        }
        m.appendTail(sb);
        return JsonParser.parseString(sb.toString()).getAsJsonObject();
    }

    private static void addAttentionRow(JsonArray rows, long userId, boolean attention) {
        JsonObject user = findUser(userId);
        if (user != null) {
            JsonObject row = row(user);
            row.addProperty("userId", userId);
            if (user.has("signature")) {
                row.add("signature", user.get("signature"));
            }
            row.addProperty("isAttention", attention);
            rows.add(row);
        }
    }

    private static JsonObject row(JsonObject user) {
        JsonObject row = new JsonObject();
        for (String key : USER_FIELDS) {
            if (user.has(key)) {
                row.add(key, user.get(key));
            }
        }
        return row;
    }

    /** The user record, or null when there is none (a deleted user leaves no row). */
    private static JsonObject findUser(long userId) {
        for (JsonElement e : data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The list kept for the user under data key (follows, visitors), after merging the seed. */
    private static JsonArray relation(String key, long userId) {
        seed(data());
        return relation(data(), key, String.valueOf(userId));
    }

    private static JsonArray relation(JsonObject data, String key, String userId) {
        JsonObject all = data.getAsJsonObject(key);
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement e : ids) {
            if (e.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsVisitor(JsonArray visits, long userId) {
        for (JsonElement e : visits) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    private static int intParam(BackendServer.Request req, String name, int fallback) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
