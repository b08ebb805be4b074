// Stand-in for the app's backend server: the routes of the API the app calls (ApiService), each answer computed from data() and the request.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.BackendServer.*;

/**
 * Answers the app's API paths from one shared JSON tree: register() binds each path to a handler
 * that reads data(), often changes it in place (per-user lists and maps fetched through
 * relation(), counters such as matchCursor and uploadSeq), and signals a refusal by throwing
 * Refused with a user-facing message. Anchor lists come from visibleAnchors(), which drops the
 * viewer and anyone blacklisted in either direction, then rows() projects them and, given a
 * request, adds a haversine distance on a 6371 km sphere. Match rotates through online anchors
 * that have a video by bumping matchCursor on each call. anchorDetail() also records a visit,
 * putting the viewer at the head of the target's visitor list and removing the viewer's earlier
 * entry. signLog() counts consecutive signed days back from today, or from yesterday if today is
 * unsigned, and allows an award only when the streak reaches signAwardDays with no award dated
 * after the day the streak ends.
 */
final class Routes {
    private Routes() {
    }

    static void register() {
        route("/user/login", req -> {
            JsonObject found = null;
            for (JsonElement e : data().getAsJsonArray("users")) {
                if (text(e.getAsJsonObject(), "loginName").equals(req.param("account"))) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                throw new Refused("账号不存在");
            }
            long userId = found.get("userId").getAsLong();
            long service = data().get("serviceUserId").getAsLong();
            JsonObject login = obj("token", tokenOf(userId), "userVo", userView(found), "isSecretary", userId == service,
                    "secretaryId", service, "intimateNotice", data().get("intimateNotice"));
            for (String key : new String[]{"sex", "complainNotice", "vipPriorityReply", "vipPriorityCount", "showCurrencyNumber"}) {
                login.addProperty(key, text(found, key));
            }
            return login;
        });
        route("/system/switch", req -> data().get("appSwitch"));
        route("/system/dict/data", req -> {
            JsonElement dict = data().getAsJsonObject("dict").get(String.valueOf(req.param("dictType")));
            return dict == null ? new JsonArray() : dict;
        });

        route("/anchor/recommend", req -> page(req, rows(visibleAnchors(req.userId()), null)));
        route("/anchor/nearby", req -> {
            List<JsonObject> anchors = visibleAnchors(req.userId());
            anchors.sort(Comparator.comparingDouble(a -> distanceKm(a, req)));
            return page(req, rows(anchors, req));
        });
        route("/anchor/list", req -> {
            List<JsonObject> anchors = visibleAnchors(req.userId());
            anchors.removeIf(a -> "1".equals(text(a, "userOnlineStatus")));
            return page(rows(anchors, req), 1, 0);
        });
        route("/anchor/match", req -> {
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonObject anchor : visibleAnchors(req.userId())) {
                if ("0".equals(text(anchor, "userOnlineStatus")) && !text(anchor, "video_url").isEmpty()) {
                    candidates.add(anchor);
                }
            }
            if (candidates.isEmpty()) {
                throw new Refused("暂时没有可以匹配的主播，请稍后再试");
            }
            int cursor = data().get("matchCursor").getAsInt();
            data().addProperty("matchCursor", cursor + 1);
            return page(rows(List.of(candidates.get(cursor % candidates.size())), null), 1, 0);
        });
        route("/anchor/detail", req -> anchorDetail(req.userId(), longParam(req, "userId")));

        route("/user/my", req -> userView(user(req.userId())));
        route("/chat/user/info", req -> copy(user(longParam(req, "userId")), "userId", "nickName", "avatar", "sex", "imAccount", "wechat"));
        route("/user/blacklist", req -> {
            long target = userParam(req, "userId");
            if (target == req.userId()) {
                throw new Refused("不能拉黑自己");
            }
            JsonArray blacklist = relation("blacklist", req.userId());
            blacklist.remove(new JsonPrimitive(target));
            if (Boolean.parseBoolean(req.param("black"))) {
                blacklist.add(target);
            }
            return null;
        });
        route("/user/attention/add", req -> {
            long target = userParam(req, "attentionUserId");
            JsonArray follows = relation("follows", req.userId());
            if (target == req.userId()) {
                throw new Refused("不能关注自己");
            }
            if (contains(follows, target)) {
                throw new Refused("已经关注过TA了");
            }
            follows.add(target);
            return null;
        });
        route("/user/attention/cancel", req -> {
            if (!relation("follows", req.userId()).remove(new JsonPrimitive(longParam(req, "attentionUserId")))) {
                throw new Refused("还没有关注TA");
            }
            return null;
        });
        route("/user/media/list", req -> {
            long owner = longParam(req, "userId");
            int type = intParam(req, "type", 0);
            JsonArray rows = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("media")) {
                JsonObject media = e.getAsJsonObject();
                if (media.get("userId").getAsLong() == owner && (type == 0 || media.get("mediaType").getAsInt() == type)) {
                    rows.add(media);
                }
            }
            return page(req, rows);
        });

        route("/sign/log", req -> signLog(req.userId()));
        route("/sign/in", req -> {
            JsonArray dates = relation("signDates", req.userId());
            if (dates.contains(new JsonPrimitive(LocalDate.now().toString()))) {
                throw new Refused("今天已经签到过了，明天再来吧");
            }
            dates.add(LocalDate.now().toString());
            return signLog(req.userId());
        });
        route("/sign/award", req -> {
            if (!"1".equals(text(signLog(req.userId()), "canApply"))) {
                throw new Refused("连续签到满" + data().get("signAwardDays").getAsInt() + "天才能申领奖励");
            }
            data().getAsJsonObject("awardDates").addProperty(String.valueOf(req.userId()), LocalDate.now().toString());
            return null;
        });

        route("/greeting/list", req -> data().get("greetings"));
        route("/greeting/report", req -> {
            long target = userParam(req, "userId");
            JsonArray greeted = relation("greeted", req.userId());
            if (contains(greeted, target)) {
                throw new Refused("已经和TA打过招呼了");
            }
            greeted.add(target);
            return null;
        });

        route("/upload/image", Routes::upload);
        route("/upload/video", Routes::upload);
        route("/upload/shortVideo", req -> {
            JsonObject uploaded = upload(req);
            JsonArray all = new JsonArray();
            all.add(obj("userId", req.userId(), "mediaType", 2, "content", "", "mediaUrl", uploaded.get("url"), "coverUrl", "", "createTime", now()));
            all.addAll(data().getAsJsonArray("media"));
            data().add("media", all);
            return uploaded;
        });

        route("/gift/list", req -> data().get("gifts"));
        route("/gift/send", req -> {
            long me = req.userId();
            long target = userParam(req, "toUserId");
            if (target == me) {
                throw new Refused("不能给自己送礼物");
            }
            JsonObject gift = gift(longParam(req, "giftId"));
            long count = longParam(req, "count");
            if (count <= 0) {
                throw new Refused("礼物个数有误");
            }
            long balance = pay(user(me), gift.get("currencyNumber").getAsLong() * count);
            JsonObject intimacy = relation("intimacy", me, new JsonObject()).getAsJsonObject();
            JsonElement old = intimacy.get(String.valueOf(target));
            double value = (old == null ? 0 : old.getAsDouble()) + gift.get("intimacy").getAsDouble() * count;
            intimacy.addProperty(String.valueOf(target), value);
            data().getAsJsonArray("giftLogs").add(obj("fromUserId", me, "toUserId", target, "giftId", gift.get("id"), "count", count));
            return obj("currencyNumber", balance, "intimateValue", value);
        });
        route("/gift/log", req -> giftLog(userParam(req, "userId"), Boolean.parseBoolean(req.param("send")) ? "fromUserId" : "toUserId"));
        route("/chat/cost", req -> {
            JsonObject sender = user(req.userId());
            JsonObject receiver = user(longParam(req, "toUserId"));
            if (contains(relation("blacklist", receiver.get("userId").getAsLong()), req.userId())) {
                throw new Refused("对方已将你加入黑名单！");
            }
            boolean charge = Boolean.parseBoolean(req.param("charge")) && isAnchor(receiver) && !isAnchor(sender);
            return obj("currencyNumber", pay(sender, charge ? data().get("chatPrice").getAsLong() : 0));
        });
        route("/wx/card/price", req -> {
            String price = text(user(longParam(req, "userId")), "wechatPriceNumber");
            return price.matches("\\d+") ? Long.parseLong(price) : data().get("wxCardPrice").getAsLong();
        });
        route("/report/submit", req -> {
            long target = userParam(req, "userId");
            if (target == req.userId()) {
                throw new Refused("不能举报自己");
            }
            String reason = trimmed(req, "reason");
            String content = trimmed(req, "content");
            if (reason.isEmpty() && content.isEmpty()) {
                throw new Refused("请选择或填写举报原因");
            }
            data().getAsJsonArray("reports").add(obj("fromUserId", req.userId(), "userId", target, "reason", reason, "content", content));
            return null;
        });
        // 0 none, 1 under review, 2 authenticated (every anchor)
        route("/anchor/auth/status", req -> authState(req.userId()));
        route("/anchor/auth/apply", req -> {
            int state = authState(req.userId());
            if (state != 0) {
                throw new Refused(state == 2 ? "您已经是认证主播" : "认证申请正在审核中");
            }
            data().getAsJsonObject("anchorAuth").addProperty(String.valueOf(req.userId()), 1);
            return 1;
        });

        route("/rank/list", req -> {
            String type = req.param("type");
            if (!"0".equals(type) && !"1".equals(type)) {
                throw new Refused("榜单类型不存在");
            }
            String key = "0".equals(type) ? "charmValue" : "wealthValue";
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if ((type.equals("1") || isAnchor(u)) && u.has(key) && u.get(key).getAsLong() > 0) {
                    users.add(u);
                }
            }
            users.sort(Comparator.comparingLong(u -> -u.get(key).getAsLong())); // stable: ties stay in user id order
            JsonArray rows = new JsonArray();
            for (int i = 0; i < users.size() && i < 50; i++) {
                JsonObject row = copy(users.get(i), "userId", "nickName", "avatar");
                row.addProperty("place", i + 1);
                row.addProperty("value", users.get(i).get(key).getAsLong());
                rows.add(row);
            }
            return rows;
        });
        route("/rank/rules", req -> data().get("rankRules"));
        route("/user/remark", req -> {
            long target = userParam(req, "userId");
            String remark = trimmed(req, "remark");
            if (remark.isEmpty() || remark.length() > 20) {
                throw new Refused(remark.isEmpty() ? "备注名不能为空" : "备注名不能超过20个字");
            }
            relation("remarks", req.userId(), new JsonObject()).getAsJsonObject().addProperty(String.valueOf(target), remark);
            return remark;
        });

        route("/user/visitor/list", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : relation("visitors", req.userId())) {
                JsonObject visit = e.getAsJsonObject();
                JsonObject row = copy(user(visit.get("userId").getAsLong()), "nickName", "avatar", "sex", "age");
                row.add("visitorsUserId", visit.get("userId"));
                row.add("createTime", visit.get("createTime"));
                rows.add(row);
            }
            return page(req, rows);
        });
        route("/user/fans/list", req -> {
            long me = req.userId();
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("follows").entrySet()) {
                if (contains(e.getValue().getAsJsonArray(), me)) {
                    long fan = Long.parseLong(e.getKey());
                    rows.add(attentionRow(fan, contains(relation("follows", me), fan)));
                }
            }
            return page(req, rows);
        });
        route("/user/attention/list", req -> {
            JsonArray follows = relation("follows", req.userId());
            JsonArray rows = new JsonArray();
            for (int i = follows.size() - 1; i >= 0; i--) {
                rows.add(attentionRow(follows.get(i).getAsLong(), true));
            }
            return page(req, rows);
        });
    }

    private static JsonObject upload(Request req) {
        if (req.file == null) {
            throw new Refused("没有收到文件");
        }
        String fileName = String.valueOf(req.fileName);
        int dot = fileName.lastIndexOf('.');
        int seq = data().get("uploadSeq").getAsInt() + 1;
        data().addProperty("uploadSeq", seq);
        String name = "upload_" + seq + (dot < 0 ? "" : fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", ""));
        keepUpload(name, req.file);
        return obj("url", baseUrl() + "files/" + name);
    }

    private static JsonObject anchorDetail(long viewer, long userId) {
        JsonObject anchor = user(userId);
        JsonObject detail = copy(anchor, "userId", "nickName", "avatar", "sex", "age", "imAccount", "signature", "level", "userNumber",
                "wealthValueGrade", "height", "careerDesc", "emotionDesc", "tagDesc", "phonenumber", "wechat", "vipType",
                "userOnlineStatus", "albumList", "evaluationList");
        detail.addProperty("wealthValue", text(anchor, "wealthValue"));
        String remark = text(relation("remarks", viewer, new JsonObject()).getAsJsonObject(), String.valueOf(userId));
        detail.addProperty("nickName2", remark.isEmpty() ? text(anchor, "nickName") : remark);
        JsonElement intimacy = relation("intimacy", viewer, new JsonObject()).getAsJsonObject().get(String.valueOf(userId));
        String stored = intimacy == null ? "0" : intimacy.getAsString(); // a stored non-number is passed on as it is
        double value = stored.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(stored) : Double.NaN;
        detail.addProperty("intimateValue", Double.isNaN(value) ? stored : value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value));
        detail.add("intimateThreshold", data().get("intimateThreshold"));
        detail.addProperty("black", contains(relation("blacklist", viewer), userId) || contains(relation("blacklist", userId), viewer));
        detail.addProperty("alreadyCall", contains(relation("greeted", viewer), userId));
        detail.addProperty("isAttention", contains(relation("follows", viewer), userId) ? 1 : 0);
        detail.addProperty("attentionNumber", fans(userId));
        for (String kind : new String[]{"video", "voice"}) {
            String price = text(anchor, kind + "UnitPriceNumber");
            detail.addProperty(kind + "UnitPriceDesc", price.isEmpty() ? "" : price + "聊币/分钟");
        }
        detail.addProperty("canGiftBC", "1".equals(text(user(viewer), "canCheckCombo")));
        JsonArray gifts = giftLog(userId, "toUserId");
        long received = 0;
        for (JsonElement gift : gifts) {
            received += gift.getAsJsonObject().get("count").getAsLong();
        }
        detail.add("comboGiftLogList", gifts);
        detail.addProperty("comboGiftLogNumber", received);
        if (viewer != userId) {
            JsonArray visitors = new JsonArray();
            visitors.add(obj("userId", viewer, "createTime", now()));
            for (JsonElement e : relation("visitors", userId)) {
                if (e.getAsJsonObject().get("userId").getAsLong() != viewer) {
                    visitors.add(e);
                }
            }
            data().getAsJsonObject("visitors").add(String.valueOf(userId), visitors);
        }
        return detail;
    }

    private static JsonObject signLog(long userId) {
        JsonArray dates = relation("signDates", userId);
        LocalDate today = LocalDate.now();
        boolean signedToday = dates.contains(new JsonPrimitive(today.toString()));
        LocalDate day = signedToday ? today : today.minusDays(1);
        int streak = 0;
        while (dates.contains(new JsonPrimitive(day.toString()))) {
            streak++;
            day = day.minusDays(1);
        }
        String awardDate = text(data().getAsJsonObject("awardDates"), String.valueOf(userId));
        boolean claimed = !awardDate.isEmpty() && LocalDate.parse(awardDate).isAfter(day);
        JsonObject log = new JsonObject();
        log.addProperty("signInCount", String.valueOf(streak));
        log.addProperty("isSignIn", signedToday ? "1" : "0");
        log.addProperty("canApply", streak >= data().get("signAwardDays").getAsInt() && !claimed ? "1" : "0");
        return log;
    }

    private static JsonObject userView(JsonObject user) {
        long userId = user.get("userId").getAsLong();
        JsonObject view = user.deepCopy();
        view.addProperty("fanNumber", fans(userId));
        view.addProperty("attentionNumber", relation("follows", userId).size());
        view.addProperty("visitorsNumber", relation("visitors", userId).size());
        return view;
    }

    private static List<JsonObject> visibleAnchors(long viewer) {
        List<JsonObject> anchors = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            long userId = user.get("userId").getAsLong();
            if (isAnchor(user) && userId != viewer
                    && !contains(relation("blacklist", viewer), userId) && !contains(relation("blacklist", userId), viewer)) {
                anchors.add(user);
            }
        }
        return anchors;
    }

    private static JsonArray rows(List<JsonObject> anchors, Request req) {
        JsonArray rows = new JsonArray();
        for (JsonObject user : anchors) {
            JsonObject row = copy(user, "userId", "nickName", "avatar", "sex", "age", "imAccount", "signature", "userOnlineStatus",
                    "wealthValueGrade", "img_url");
            row.addProperty("status", Integer.parseInt(text(user, "userOnlineStatus")));
            for (String key : new String[]{"videoUnitPriceNumber", "video_url", "voiceTag"}) {
                row.addProperty(key, text(user, key));
            }
            row.addProperty("videoUrl", text(user, "video_url"));
            if (req != null) {
                row.addProperty("distanceKM", String.format(Locale.US, "%.2fkm", distanceKm(user, req)));
            }
            rows.add(row);
        }
        return rows;
    }

    private static double distanceKm(JsonObject user, Request req) {
        double lat1 = Math.toRadians(user.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(Double.parseDouble(req.param("latitude")));
        double dLon = Math.toRadians(Double.parseDouble(req.param("longitude")) - user.get("longitude").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int fans(long userId) {
        int count = 0;
        for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("follows").entrySet()) {
            if (contains(e.getValue().getAsJsonArray(), userId)) {
                count++;
            }
        }
        return count;
    }

    private static JsonArray giftLog(long userId, String side) {
        Map<Long, Long> counts = new LinkedHashMap<>();
        for (JsonElement e : data().getAsJsonArray("giftLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get(side).getAsLong() == userId) {
                counts.merge(log.get("giftId").getAsLong(), log.get("count").getAsLong(), Long::sum);
            }
        }
        JsonArray rows = new JsonArray();
        counts.forEach((id, count) -> {
            JsonObject row = gift(id).deepCopy();
            row.addProperty("count", count);
            rows.add(row);
        });
        return rows;
    }

    private static JsonObject gift(long giftId) {
        for (JsonElement e : data().getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsLong() == giftId) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("礼物不存在");
    }

    private static String trimmed(Request req, String name) {
        String value = req.param(name);
        return value == null ? "" : value.trim();
    }

    private static long pay(JsonObject user, long cost) {
        long balance = user.get("currencyNumber").getAsLong();
        if (balance < cost) {
            throw new Refused("聊币不足，请先充值");
        }
        user.addProperty("currencyNumber", balance - cost);
        return balance - cost;
    }

    private static int authState(long userId) {
        JsonElement state = data().getAsJsonObject("anchorAuth").get(String.valueOf(userId));
        return isAnchor(user(userId)) ? 2 : state == null ? 0 : state.getAsInt();
    }

    private static JsonObject attentionRow(long userId, boolean attention) {
        JsonObject row = copy(user(userId), "userId", "nickName", "avatar", "sex", "age", "signature");
        row.addProperty("isAttention", attention);
        return row;
    }
}
