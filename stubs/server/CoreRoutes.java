/*
 * Stand-in for the app's backend server: the routes of the core API (sign-in to the app, switches,
 * dictionaries, anchor lists, anchor detail, follows, blacklist, chat user card, daily sign-in,
 * greetings, user media, uploads). Each answer is computed from BackendServer.data() and the request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.data;
import static server.BackendServer.page;
import static server.BackendServer.route;
import static server.BackendServer.user;

final class CoreRoutes {
    /** The fields of a user record that list rows (AnchorDetailBean) carry. */
    private static final String[] ROW_FIELDS = {"userId", "nickName", "avatar", "sex", "age", "imAccount", "signature", "status",
            "userOnlineStatus", "wealthValueGrade", "videoUnitPriceNumber", "videoUrl", "video_url", "img_url", "voiceTag",
            "voiceLength", "level", "city"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CoreRoutes() {
    }

    static void register() {
        route("/user/login", req -> {
            String account = req.param("account");
            JsonObject found = null;
            for (JsonElement e : data().getAsJsonArray("users")) {
                if (account != null && account.equals(text(e.getAsJsonObject(), "loginName"))) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                throw new BackendServer.Refused("账号不存在");
            }
            long userId = found.get("userId").getAsLong();
            long serviceUserId = data().get("serviceUserId").getAsLong();
            JsonObject login = new JsonObject();
            login.addProperty("token", BackendServer.tokenOf(userId));
            login.addProperty("sex", text(found, "sex"));
            login.add("userVo", userView(found));
            login.addProperty("isNew", false);
            login.addProperty("hasSuperiorId", !text(found, "superiorId").isEmpty());
            login.addProperty("isSecretary", userId == serviceUserId);
            login.addProperty("secretaryId", serviceUserId);
            login.addProperty("complainNotice", text(found, "complainNotice"));
            login.addProperty("vipPriorityReply", text(found, "vipPriorityReply"));
            login.addProperty("vipPriorityCount", text(found, "vipPriorityCount"));
            login.add("intimateNotice", data().get("intimateNotice"));
            login.addProperty("showCurrencyNumber", text(found, "showCurrencyNumber"));
            return login;
        });
        route("/system/switch", req -> data().get("appSwitch"));
        route("/system/dict/data", req -> {
            JsonElement dict = data().getAsJsonObject("dict").get(String.valueOf(req.param("dictType")));
            return dict == null ? new JsonArray() : dict;
        });

        route("/anchor/recommend", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject anchor : visibleAnchors(req.userId())) {
                rows.add(row(anchor));
            }
            return page(rows, intParam(req, "page", 1), intParam(req, "size", 10));
        });
        route("/anchor/nearby", req -> {
            double lat = doubleParam(req, "latitude");
            double lon = doubleParam(req, "longitude");
            List<JsonObject> anchors = visibleAnchors(req.userId());
            anchors.sort(Comparator.comparingDouble(a -> distanceKm(a, lat, lon)));
            JsonArray rows = new JsonArray();
            for (JsonObject anchor : anchors) {
                rows.add(rowWithDistance(anchor, lat, lon));
            }
            return page(rows, intParam(req, "page", 1), intParam(req, "size", 10));
        });
        route("/anchor/list", req -> {
            double lat = doubleParam(req, "latitude");
            double lon = doubleParam(req, "longitude");
            JsonArray rows = new JsonArray();
            for (JsonObject anchor : visibleAnchors(req.userId())) {
                if (!"1".equals(text(anchor, "userOnlineStatus"))) {
                    rows.add(rowWithDistance(anchor, lat, lon));
                }
            }
            return page(rows, 1, 0);
        });
        route("/anchor/match", req -> {
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonObject anchor : visibleAnchors(req.userId())) {
                if ("0".equals(text(anchor, "userOnlineStatus")) && !text(anchor, "video_url").isEmpty()) {
                    candidates.add(anchor);
                }
            }
            if (candidates.isEmpty()) {
                throw new BackendServer.Refused("暂时没有可以匹配的主播，请稍后再试");
            }
            // Each match takes the next online anchor in turn.
            int cursor = data().get("matchCursor").getAsInt();
            data().addProperty("matchCursor", cursor + 1);
            JsonArray rows = new JsonArray();
            rows.add(row(candidates.get(cursor % candidates.size())));
            return page(rows, 1, 0);
        });
        route("/anchor/detail", req -> anchorDetail(req.userId(), longParam(req, "userId")));

        route("/user/my", req -> userView(user(req.userId())));
        route("/chat/user/info", req -> {
            JsonObject target = user(longParam(req, "userId"));
            JsonObject card = new JsonObject();
            for (String key : new String[]{"userId", "nickName", "avatar", "sex", "imAccount", "wechat"}) {
                if (target.has(key)) {
                    card.add(key, target.get(key));
                }
            }
            return card;
        });
        route("/user/blacklist", req -> {
            long me = req.userId();
            long target = user(longParam(req, "userId")).get("userId").getAsLong();
            if (target == me) {
                throw new BackendServer.Refused("不能拉黑自己");
            }
            JsonArray blacklist = relation("blacklist", me);
            boolean black = Boolean.parseBoolean(req.param("black"));
            if (black && !contains(blacklist, target)) {
                blacklist.add(target);
            } else if (!black) {
                remove(blacklist, target);
            }
            return null;
        });
        route("/user/attention/add", req -> {
            long me = req.userId();
            long target = user(longParam(req, "attentionUserId")).get("userId").getAsLong();
            JsonArray follows = relation("follows", me);
            if (target == me) {
                throw new BackendServer.Refused("不能关注自己");
            }
            if (contains(follows, target)) {
                throw new BackendServer.Refused("已经关注过TA了");
            }
            follows.add(target);
            return null;
        });
        route("/user/attention/cancel", req -> {
            long target = longParam(req, "attentionUserId");
            if (!remove(relation("follows", req.userId()), target)) {
                throw new BackendServer.Refused("还没有关注TA");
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
            return page(rows, intParam(req, "page", 1), intParam(req, "size", 10));
        });

        route("/sign/log", req -> signLog(req.userId()));
        route("/sign/in", req -> {
            JsonArray dates = signRecord(req.userId()).getAsJsonArray("signDates");
            String today = LocalDate.now().toString();
            if (dates.contains(new JsonPrimitive(today))) {
                throw new BackendServer.Refused("今天已经签到过了，明天再来吧");
            }
            dates.add(today);
            return signLog(req.userId());
        });
        route("/sign/award", req -> {
            JsonObject log = signLog(req.userId());
            if (!"1".equals(text(log, "canApply"))) {
                throw new BackendServer.Refused("连续签到满" + data().get("signAwardDays").getAsInt() + "天才能申领奖励");
            }
            signRecord(req.userId()).addProperty("awardDate", LocalDate.now().toString());
            return null;
        });

        route("/greeting/list", req -> data().get("greetings"));
        route("/greeting/report", req -> {
            long target = user(longParam(req, "userId")).get("userId").getAsLong();
            JsonArray greeted = relation("greeted", req.userId());
            if (contains(greeted, target)) {
                throw new BackendServer.Refused("已经和TA打过招呼了");
            }
            greeted.add(target);
            return null;
        });

        route("/upload/image", CoreRoutes::upload);
        route("/upload/video", CoreRoutes::upload);
        route("/upload/shortVideo", req -> {
            JsonObject uploaded = upload(req);
            JsonArray media = data().getAsJsonArray("media");
            long id = 0;
            for (JsonElement e : media) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", id + 1);
            record.addProperty("userId", req.userId());
            record.addProperty("mediaType", 2);
            record.addProperty("content", "");
            record.addProperty("mediaUrl", uploaded.get("url").getAsString());
            record.addProperty("coverUrl", "");
            record.addProperty("width", intParam(req, "width", 0));
            record.addProperty("height", intParam(req, "height", 0));
            record.addProperty("createTime", LocalDateTime.now().format(TIME));
            // The newest media comes first.
            JsonArray updated = new JsonArray();
            updated.add(record);
            updated.addAll(media);
            data().add("media", updated);
            return uploaded;
        });
    }

    /** Keeps the request's file part "file" and answers {"url": where it is served}. */
    private static JsonObject upload(BackendServer.Request req) {
        byte[] content = req.files().get("file");
        if (content == null) {
            throw new BackendServer.Refused("没有收到文件");
        }
        String fileName = req.fileName("file") == null ? "" : req.fileName("file");
        int dot = fileName.lastIndexOf('.');
        String suffix = dot < 0 ? "" : fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        int seq = data().get("uploadSeq").getAsInt() + 1;
        data().addProperty("uploadSeq", seq);
        String name = "upload_" + seq + suffix;
        BackendServer.keepUpload(name, content);
        JsonObject result = new JsonObject();
        result.addProperty("url", BackendServer.baseUrl() + "files/" + name);
        return result;
    }

    /** The detail page of a user as the viewer sees it; the visit is recorded among the user's visitors. */
    private static JsonObject anchorDetail(long viewer, long userId) {
        JsonObject anchor = user(userId);
        JsonObject me = user(viewer);
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"userId", "nickName", "avatar", "sex", "age", "imAccount", "signature", "level", "userNumber",
                "wealthValueGrade", "height", "careerDesc", "emotionDesc", "tagDesc", "phonenumber", "wechat", "vipType",
                "userOnlineStatus", "albumList", "evaluationList"}) {
            if (anchor.has(key)) {
                detail.add(key, anchor.get(key));
            }
        }
        detail.addProperty("wealthValue", text(anchor, "wealthValue"));
        JsonElement remark = relationMap("remarks", viewer).get(String.valueOf(userId));
        detail.addProperty("nickName2", remark != null && !remark.getAsString().isEmpty() ? remark.getAsString() : text(anchor, "nickName"));
        JsonElement intimacy = relationMap("intimacy", viewer).get(String.valueOf(userId));
        double value = intimacy == null ? 0 : intimacy.getAsDouble();
        detail.addProperty("intimateValue", value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value));
        detail.addProperty("intimateThreshold", data().get("intimateThreshold").getAsInt());
        boolean black = contains(relation("blacklist", viewer), userId) || contains(relation("blacklist", userId), viewer);
        detail.addProperty("black", black);
        detail.addProperty("alreadyCall", contains(relation("greeted", viewer), userId));
        detail.addProperty("isAttention", contains(relation("follows", viewer), userId) ? 1 : 0);
        detail.addProperty("attentionNumber", fans(userId));
        String videoPrice = text(anchor, "videoUnitPriceNumber");
        String voicePrice = text(anchor, "voiceUnitPriceNumber");
        detail.addProperty("videoUnitPriceDesc", videoPrice.isEmpty() ? "" : videoPrice + "聊币/分钟");
        detail.addProperty("voiceUnitPriceDesc", voicePrice.isEmpty() ? "" : voicePrice + "聊币/分钟");
        detail.addProperty("canGiftBC", "1".equals(text(me, "canCheckCombo")));
        // The gifts the user has received: each kind once with how many of it, and how many in all.
        Map<Long, JsonObject> kinds = new LinkedHashMap<>();
        long received = 0;
        for (JsonElement e : data().getAsJsonArray("giftLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("toUserId").getAsLong() != userId) {
                continue;
            }
            long count = log.get("count").getAsLong();
            received += count;
            long giftId = log.get("giftId").getAsLong();
            for (JsonElement g : data().getAsJsonArray("gifts")) {
                if (g.getAsJsonObject().get("id").getAsLong() == giftId) {
                    JsonObject gift = kinds.computeIfAbsent(giftId, id -> {
                        JsonObject copy = g.getAsJsonObject().deepCopy();
                        copy.addProperty("count", 0);
                        return copy;
                    });
                    gift.addProperty("count", gift.get("count").getAsLong() + count);
                }
            }
        }
        JsonArray giftList = new JsonArray();
        kinds.values().forEach(giftList::add);
        detail.add("comboGiftLogList", giftList);
        detail.addProperty("comboGiftLogNumber", received);
        if (viewer != userId) {
            JsonArray visitors = relation("visitors", userId);
            for (int i = visitors.size() - 1; i >= 0; i--) {
                if (visitors.get(i).getAsJsonObject().get("userId").getAsLong() == viewer) {
                    visitors.remove(i);
                }
            }
            JsonObject visit = new JsonObject();
            visit.addProperty("userId", viewer);
            visit.addProperty("createTime", LocalDateTime.now().format(TIME));
            JsonArray updated = new JsonArray();
            updated.add(visit);
            updated.addAll(visitors);
            data().getAsJsonObject("visitors").add(String.valueOf(userId), updated);
        }
        return detail;
    }

    /** SignLogBean: the current streak of daily sign-ins, whether today is signed, whether the award can be claimed. */
    private static JsonObject signLog(long userId) {
        JsonObject record = signRecord(userId);
        Set<String> dates = new HashSet<>();
        for (JsonElement e : record.getAsJsonArray("signDates")) {
            dates.add(e.getAsString());
        }
        LocalDate today = LocalDate.now();
        boolean signedToday = dates.contains(today.toString());
        LocalDate day = signedToday ? today : today.minusDays(1);
        int streak = 0;
        while (dates.contains(day.toString())) {
            streak++;
            day = day.minusDays(1);
        }
        LocalDate streakStart = day.plusDays(1);
        JsonElement awardDate = record.get("awardDate");
        boolean claimed = awardDate != null && !awardDate.isJsonNull()
                && !LocalDate.parse(awardDate.getAsString()).isBefore(streakStart);
        boolean canApply = streak >= data().get("signAwardDays").getAsInt() && !claimed;
        JsonObject log = new JsonObject();
        log.addProperty("signInCount", String.valueOf(streak));
        log.addProperty("isSignIn", signedToday ? "1" : "0");
        log.addProperty("canApply", canApply ? "1" : "0");
        return log;
    }

    private static JsonObject signRecord(long userId) {
        JsonObject all = data().getAsJsonObject("signLog");
        String key = String.valueOf(userId);
        if (!all.has(key)) {
            JsonObject record = new JsonObject();
            record.add("signDates", new JsonArray());
            all.add(key, record);
        }
        return all.getAsJsonObject(key);
    }

    /** A user record with its counts of fans, follows and visitors. */
    private static JsonObject userView(JsonObject user) {
        long userId = user.get("userId").getAsLong();
        JsonObject view = user.deepCopy();
        view.addProperty("fanNumber", fans(userId));
        view.addProperty("attentionNumber", relation("follows", userId).size());
        view.addProperty("visitorsNumber", relation("visitors", userId).size());
        return view;
    }

    /** The anchors other than the viewer, in seeded order, less those either side has blacklisted. */
    private static List<JsonObject> visibleAnchors(long viewer) {
        List<JsonObject> anchors = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            long userId = user.get("userId").getAsLong();
            if (user.has("isAnchor") && user.get("isAnchor").getAsBoolean() && userId != viewer
                    && !contains(relation("blacklist", viewer), userId) && !contains(relation("blacklist", userId), viewer)) {
                anchors.add(user);
            }
        }
        return anchors;
    }

    private static JsonObject row(JsonObject user) {
        JsonObject row = new JsonObject();
        for (String key : ROW_FIELDS) {
            if (user.has(key)) {
                row.add(key, user.get(key));
            }
        }
        return row;
    }

    private static JsonObject rowWithDistance(JsonObject user, double lat, double lon) {
        JsonObject row = row(user);
        row.addProperty("distanceKM", String.format(Locale.US, "%.2fkm", distanceKm(user, lat, lon)));
        return row;
    }

    /** Great-circle (haversine) distance from the user's latitude/longitude to the point. */
    private static double distanceKm(JsonObject user, double lat, double lon) {
        double lat1 = Math.toRadians(user.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(lon - user.get("longitude").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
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

    /** The list kept for a user under data key (follows, blacklist, greeted, visitors), created when absent. */
    private static JsonArray relation(String key, long userId) {
        JsonObject all = data().getAsJsonObject(key);
        if (!all.has(String.valueOf(userId))) {
            all.add(String.valueOf(userId), new JsonArray());
        }
        return all.getAsJsonArray(String.valueOf(userId));
    }

    /** The map kept for a user under data key (remarks, intimacy), created when absent. */
    private static JsonObject relationMap(String key, long userId) {
        JsonObject all = data().getAsJsonObject(key);
        if (!all.has(String.valueOf(userId))) {
            all.add(String.valueOf(userId), new JsonObject());
        }
        return all.getAsJsonObject(String.valueOf(userId));
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement e : ids) {
            if (e.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    private static boolean remove(JsonArray ids, long id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsLong() == id) {
                ids.remove(i);
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intParam(BackendServer.Request req, String name, int fallback) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static long longParam(BackendServer.Request req, String name) {
        String value = req.param(name);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数" + name + "有误");
        }
    }

    private static double doubleParam(BackendServer.Request req, String name) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
