/*
 * Stand-in for the app's backend server: the routes of the user detail page (gift store, sending
 * gifts, the gift wall, chat cost, the WeChat card price, reports, anchor authentication). Each
 * answer is computed from BackendServer.data() and the request. The page's own settings and state
 * (chat price, WeChat card price, reports, authentication requests) come from detail-data.json and
 * are kept under data "detail", so BackendServer.reset() drops them too.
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import static server.BackendServer.data;
import static server.BackendServer.route;
import static server.BackendServer.user;

final class DetailRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Authentication states: none, under review, passed. */
    private static final int AUTH_NONE = 0;
    private static final int AUTH_REVIEWING = 1;
    private static final int AUTH_PASSED = 2;

    private DetailRoutes() {
    }

    static void register() {
        route("/gift/list", req -> data().get("gifts"));
        // The signed-in user sends count gifts to toUserId: coins down by the price, intimacy up by the gift's intimacy.
        route("/gift/send", req -> {
            long me = req.userId();
            JsonObject sender = user(me);
            long target = user(longParam(req, "toUserId")).get("userId").getAsLong();
            if (target == me) {
                throw new BackendServer.Refused("不能给自己送礼物");
            }
            JsonObject gift = gift(longParam(req, "giftId"));
            long count = longParam(req, "count");
            if (count <= 0) {
                throw new BackendServer.Refused("礼物个数有误");
            }
            long cost = gift.get("currencyNumber").getAsLong() * count;
            long balance = sender.get("currencyNumber").getAsLong();
            if (balance < cost) {
                throw new BackendServer.Refused("聊币不足，请先充值");
            }
            sender.addProperty("currencyNumber", balance - cost);
            JsonObject intimacy = data().getAsJsonObject("intimacy");
            if (!intimacy.has(String.valueOf(me))) {
                intimacy.add(String.valueOf(me), new JsonObject());
            }
            JsonObject mine = intimacy.getAsJsonObject(String.valueOf(me));
            JsonElement old = mine.get(String.valueOf(target));
            double value = (old == null ? 0 : old.getAsDouble()) + gift.get("intimacy").getAsDouble() * count;
            mine.addProperty(String.valueOf(target), value);
            JsonObject log = new JsonObject();
            log.addProperty("fromUserId", me);
            log.addProperty("toUserId", target);
            log.add("giftId", gift.get("id"));
            log.addProperty("count", count);
            log.addProperty("createTime", LocalDateTime.now().format(TIME));
            data().getAsJsonArray("giftLogs").add(log);
            JsonObject result = new JsonObject();
            result.addProperty("currencyNumber", balance - cost);
            result.addProperty("intimateValue", value);
            return result;
        });
        // The gifts a user received (send=false) or sent (send=true): each kind once with how many.
        route("/gift/log", req -> {
            long userId = user(longParam(req, "userId")).get("userId").getAsLong();
            String side = Boolean.parseBoolean(req.param("send")) ? "fromUserId" : "toUserId";
            Map<Long, Long> counts = new LinkedHashMap<>();
            for (JsonElement e : data().getAsJsonArray("giftLogs")) {
                JsonObject log = e.getAsJsonObject();
                if (log.get(side).getAsLong() == userId) {
                    counts.merge(log.get("giftId").getAsLong(), log.get("count").getAsLong(), Long::sum);
                }
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<Long, Long> e : counts.entrySet()) {
                JsonObject row = gift(e.getKey()).deepCopy();
                row.addProperty("count", e.getValue());
                rows.add(row);
            }
            return rows;
        });
        // Before a text message: refused when the receiver has blacklisted the sender; with charge=true a
        // user (not an anchor) writing to an anchor pays the chat price.
        route("/chat/cost", req -> {
            long me = req.userId();
            JsonObject sender = user(me);
            JsonObject receiver = user(longParam(req, "toUserId"));
            long target = receiver.get("userId").getAsLong();
            if (contains(relation("blacklist", target), me)) {
                throw new BackendServer.Refused("对方已将你加入黑名单！");
            }
            boolean charge = Boolean.parseBoolean(req.param("charge"));
            long cost = charge && isAnchor(receiver) && !isAnchor(sender) ? detail().get("chatPrice").getAsLong() : 0;
            long balance = sender.get("currencyNumber").getAsLong();
            if (balance < cost) {
                throw new BackendServer.Refused("聊币不足，请先充值");
            }
            sender.addProperty("currencyNumber", balance - cost);
            JsonObject result = new JsonObject();
            result.addProperty("cost", cost);
            result.addProperty("currencyNumber", balance - cost);
            return result;
        });
        // The price of looking at a user's WeChat: the user's own wechatPriceNumber, else the default.
        route("/wx/card/price", req -> {
            JsonObject owner = user(longParam(req, "userId"));
            JsonElement price = owner.get("wechatPriceNumber");
            if (price != null && !price.isJsonNull() && price.getAsString().matches("\\d+")) {
                return price.getAsLong();
            }
            return detail().get("wxCardPrice").getAsLong();
        });
        route("/report/submit", req -> {
            long me = req.userId();
            long target = user(longParam(req, "userId")).get("userId").getAsLong();
            if (target == me) {
                throw new BackendServer.Refused("不能举报自己");
            }
            String reason = req.param("reason") == null ? "" : req.param("reason").trim();
            String content = req.param("content") == null ? "" : req.param("content").trim();
            if (reason.isEmpty() && content.isEmpty()) {
                throw new BackendServer.Refused("请选择或填写举报原因");
            }
            JsonObject report = new JsonObject();
            report.addProperty("fromUserId", me);
            report.addProperty("userId", target);
            report.addProperty("reason", reason);
            report.addProperty("content", content);
            report.addProperty("createTime", LocalDateTime.now().format(TIME));
            detail().getAsJsonArray("reports").add(report);
            return null;
        });
        route("/anchor/auth/status", req -> authState(req.userId()));
        route("/anchor/auth/apply", req -> {
            long me = req.userId();
            int state = authState(me);
            if (state == AUTH_PASSED) {
                throw new BackendServer.Refused("您已经是认证主播");
            }
            if (state == AUTH_REVIEWING) {
                throw new BackendServer.Refused("认证申请正在审核中");
            }
            detail().getAsJsonObject("anchorAuth").addProperty(String.valueOf(me), AUTH_REVIEWING);
            return AUTH_REVIEWING;
        });
    }

    /** An anchor is authenticated; anyone else is under review once they applied. */
    private static int authState(long userId) {
        if (isAnchor(user(userId))) {
            return AUTH_PASSED;
        }
        JsonElement state = detail().getAsJsonObject("anchorAuth").get(String.valueOf(userId));
        return state == null ? AUTH_NONE : state.getAsInt();
    }

    /** The detail page's state in data "detail", loaded from detail-data.json after each start or reset. */
    private static JsonObject detail() {
        JsonObject data = data();
        if (!data.has("detail")) {
            data.add("detail", load());
        }
        return data.getAsJsonObject("detail");
    }

    private static JsonObject load() {
        try (InputStream in = DetailRoutes.class.getResourceAsStream("/server/detail-data.json")) {
            byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/server/detail-data.json"));
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("detail-data.json cannot be read", e);
        }
    }

    private static JsonObject gift(long giftId) {
        for (JsonElement e : data().getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsLong() == giftId) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Refused("礼物不存在");
    }

    private static boolean isAnchor(JsonObject user) {
        return user.has("isAnchor") && user.get("isAnchor").getAsBoolean();
    }

    private static JsonArray relation(String key, long userId) {
        JsonElement list = data().getAsJsonObject(key).get(String.valueOf(userId));
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement e : ids) {
            if (e.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    private static long longParam(BackendServer.Request req, String name) {
        try {
            return Long.parseLong(req.param(name));
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数" + name + "有误");
        }
    }
}
