/*
 * Stand-in for the app's backend server: the routes of the rank tab and of the chat dialogs (the two
 * rankings, the rank rules text, a remark name for another user). Each answer is computed from
 * BackendServer.data() and the request. See BackendServer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.BackendServer.data;
import static server.BackendServer.route;
import static server.BackendServer.user;

final class ChatRoutes {
    /** The longest ranking answered. */
    private static final int RANK_SIZE = 50;

    private ChatRoutes() {
    }

    static void register() {
        // type 0: the charm ranking (anchors by charmValue); type 1: the wealth ranking (users by wealthValue).
        route("/rank/list", req -> {
            String type = req.param("type");
            if (!"0".equals(type) && !"1".equals(type)) {
                throw new BackendServer.Refused("榜单类型不存在");
            }
            return ranking("0".equals(type) ? "charmValue" : "wealthValue", "0".equals(type));
        });
        route("/rank/rules", req -> data().get("rankRules"));
        // Sets the signed-in user's remark name for another user; anchor detail answers it as nickName2.
        route("/user/remark", req -> {
            long me = req.userId();
            String userId = req.param("userId");
            if (userId == null || !userId.matches("\\d+")) {
                throw new BackendServer.Refused("用户不存在");
            }
            long target = user(Long.parseLong(userId)).get("userId").getAsLong();
            String remark = req.param("remark") == null ? "" : req.param("remark").trim();
            if (remark.isEmpty()) {
                throw new BackendServer.Refused("备注名不能为空");
            }
            if (remark.length() > 20) {
                throw new BackendServer.Refused("备注名不能超过20个字");
            }
            JsonObject remarks = data().getAsJsonObject("remarks");
            if (!remarks.has(String.valueOf(me))) {
                remarks.add(String.valueOf(me), new JsonObject());
            }
            JsonObject mine = remarks.getAsJsonObject(String.valueOf(me));
            mine.addProperty(String.valueOf(target), remark);
            return remark;
        });
    }

    /** Users with a positive value under the key (only anchors if asked), highest first, ties by user id. */
    private static JsonArray ranking(String key, boolean anchorsOnly) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean anchor = u.has("isAnchor") && u.get("isAnchor").getAsBoolean();
            if ((!anchorsOnly || anchor) && u.has(key) && u.get(key).getAsLong() > 0) {
                users.add(u);
            }
        }
        users.sort((a, b) -> {
            int byValue = Long.compare(b.get(key).getAsLong(), a.get(key).getAsLong());
            return byValue != 0 ? byValue : Long.compare(a.get("userId").getAsLong(), b.get("userId").getAsLong());
        });
        JsonArray rows = new JsonArray();
        for (int i = 0; i < users.size() && i < RANK_SIZE; i++) {
            JsonObject u = users.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("place", i + 1);
            row.add("userId", u.get("userId"));
            row.add("nickName", u.get("nickName"));
            row.add("avatar", u.has("avatar") ? u.get("avatar") : null);
            row.addProperty("value", u.get(key).getAsLong());
            rows.add(row);
        }
        return rows;
    }
}
