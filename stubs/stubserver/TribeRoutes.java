// Stand-in routes for the interest tribes (/intellmanagerV3.0/app/tribe/... and app/post/...):
// tribes of a community with members, join/leave/dissolve, member privacy; tribe posts with likes
// and comments; messages to a user when their post is commented or their tribe joined. Tribes ("tribes") and posts ("tribePosts") live in the
// store: data.json may seed them, everything the app creates is added there. The app treats an owners' committee ("committees")
// as a tribe (CommitteeInfoActivity leaves it and sets its privacy through these routes): both share one id space.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static stubserver.BackendStub.rest;

public final class TribeRoutes {
    private static final String P = "/intellmanagerV3.0/app/";

    private TribeRoutes() {
    }

    public static void register(BackendStub s) {
        s.route(P + "tribe/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("tribes")) {
                JsonObject t = e.getAsJsonObject();
                if (r.get("houseId") == null || r.get("houseId").equals(t.get("xqId").getAsString())) out.add(tribeView(t, r.get("sysJyh")));
            }
            return rest(200, "success", out);
        });
        s.route(P + "tribe/save", r -> {
            JsonObject t = fields(r, "itName", "descDetail", "headImage", "isRange", "gmtCreate");
            t.addProperty("id", nextId(s, "tribes", "committees"));
            t.addProperty("xqId", r.getInt("xqId", 0));
            JsonObject xq = s.find("villages", "xqid", r.get("xqId"));
            t.addProperty("xqName", xq == null ? "" : xq.get("xqname").getAsString());
            t.addProperty("houseName", t.get("xqName").getAsString());
            t.addProperty("ownerSysJyh", r.get("sysJyh"));
            t.add("members", new JsonArray());
            join(t, r.get("sysJyh"));
            s.list("tribes").add(t);
            JsonArray out = new JsonArray();
            out.add(tribeView(t, r.get("sysJyh")));
            return rest(200, "success", out);
        });
        s.route(P + "tribe/add", r -> {
            JsonObject t = s.find("tribes", "id", r.get("pkId"));
            if (t == null) return rest(500, "部落不存在", null);
            if (member(t, r.get("sysJyh")) == null) message(s, r.get("sysJyh"), t.get("ownerSysJyh").getAsString(), 2, "加入了部落" + t.get("itName").getAsString());
            join(t, r.get("sysJyh"));
            return rest(200, "success", tribeView(t, r.get("sysJyh")));
        });
        s.route(P + "tribe/detail", r -> {
            JsonObject t = s.find("tribes", "id", r.get("pkId"));
            return t == null ? rest(500, "部落不存在", null) : rest(200, "success", info(s, t, r.get("sysJyh")));
        });
        s.route(P + "tribe/user/update", r -> {
            JsonObject c = committee(s, r);
            if (c != null) { // the member's profile public (1) or private (0) in the committee, as committee/detail reads it
                if (!c.has("open")) c.add("open", new JsonObject());
                c.getAsJsonObject("open").addProperty(r.get("sysJyh"), r.getInt("isOpen", 1));
                return rest(200, "success", null);
            }
            JsonObject t = s.find("tribes", "id", r.get("pkId"));
            JsonObject m = t == null ? null : member(t, r.get("sysJyh"));
            if (m == null) return rest(500, "未加入部落", null);
            m.addProperty("isOpen", r.getInt("isOpen", 1));
            return rest(200, "success", info(s, t, r.get("sysJyh")));
        });
        s.route(P + "tribe/remove", r -> {
            // CommitteeInfoActivity leaves (or, as its owner, dissolves) an owners' committee through this route
            JsonObject c = committee(s, r);
            if (c != null) {
                if (String.valueOf(r.get("sysJyh")).equals(c.get("owner").getAsString())) s.list("committees").remove(c);
                else c.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(String.valueOf(r.get("sysJyh"))));
                return rest(200, "success", null);
            }
            JsonObject t = s.find("tribes", "id", r.get("pkId"));
            if (t == null) return rest(500, "部落不存在", null);
            if (String.valueOf(r.get("sysJyh")).equals(t.get("ownerSysJyh").getAsString())) s.list("tribes").remove(t);
            else t.getAsJsonArray("members").remove(member(t, r.get("sysJyh")));
            return rest(200, "success", null);
        });
        s.route(P + "tribe/post/list", r -> {
            JsonArray out = new JsonArray();
            int type = r.getInt("type", 0);
            for (JsonElement e : s.list("tribePosts")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject t = s.find("tribes", "id", p.get("fkId").getAsString());
                boolean match = type != 0 ? p.get("sysJyh").getAsString().equals(r.get("sysJyh"))
                        : r.get("fkId") != null ? p.get("fkId").getAsString().equals(r.get("fkId"))
                        : t != null && t.get("xqId").getAsString().equals(r.get("houseId")); // the community's feed
                if (match) out.add(postView(p, r.get("sysJyh")));
            }
            return rest(200, "success", out);
        });
        s.route(P + "tribe/post/save", r -> {
            JsonObject p = fields(r, "fkId", "title", "descDetail", "picture", "isRange", "typeId", "gmtCreate", "sysJyh");
            p.addProperty("id", nextId(s, "tribePosts"));
            JsonObject a = s.find("accounts", "username", r.get("sysJyh"));
            p.addProperty("nickName", a == null ? r.get("sysJyh") : a.get("nickname").getAsString());
            p.addProperty("isVerify", 1);
            p.add("praises", new JsonArray());
            p.add("comment", new JsonArray());
            s.list("tribePosts").add(p);
            return rest(200, "success", postView(p, r.get("sysJyh")));
        });
        s.route(P + "tribe/post/update", r -> {
            JsonObject p = s.find("tribePosts", "id", r.get("pkId"));
            if (p == null) return rest(500, "帖子不存在", null);
            for (String k : new String[]{"title", "descDetail", "picture", "isRange", "xqId", "typeId", "gmtModified"}) if (r.get(k) != null) p.addProperty(k, r.get(k));
            return rest(200, "success", null);
        });
        s.route(P + "tribe/post/remove", r -> {
            s.list("tribePosts").remove(s.find("tribePosts", "id", r.get("pkId")));
            return rest(200, "success", new JsonArray());
        });
        s.route(P + "post/praise/update", r -> {
            JsonObject p = s.find("tribePosts", "id", r.get("infoId"));
            if (p == null) return rest(500, "帖子不存在", null);
            JsonArray praises = p.getAsJsonArray("praises");
            praises.remove(new com.google.gson.JsonPrimitive(String.valueOf(r.get("sysJyh"))));
            if ("1".equals(r.get("isPraise"))) praises.add(String.valueOf(r.get("sysJyh")));
            JsonArray out = new JsonArray();
            out.add(postView(p, r.get("sysJyh")));
            return rest(200, "success", out);
        });
        s.route(P + "post/comment/save", r -> {
            JsonObject p = s.find("tribePosts", "id", r.get("infoId"));
            if (p == null) return rest(500, "帖子不存在", null);
            JsonObject c = fields(r, "fromSysJyh", "fromSysName", "commentInfo", "gmtCreate", "toSysJyh", "toSysName");
            c.addProperty("pkId", nextId(s, "tribeComments"));
            s.list("tribeComments").add(c.deepCopy());
            p.getAsJsonArray("comment").add(c);
            message(s, r.get("fromSysJyh"), p.get("sysJyh").getAsString(), 1, r.get("commentInfo"));
            return rest(200, "success", p.getAsJsonArray("comment")); // the post's comments, as the post detail shows them
        });
        s.route(P + "post/comment/remove", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("tribePosts")) {
                Iterator<JsonElement> it = e.getAsJsonObject().getAsJsonArray("comment").iterator();
                while (it.hasNext()) {
                    if (it.next().getAsJsonObject().get("pkId").getAsString().equals(r.get("pkId"))) {
                        it.remove();
                        out = e.getAsJsonObject().getAsJsonArray("comment");
                    }
                }
            }
            return rest(200, "success", out);
        });
        // messages to a user (comments on their posts, joins of their tribes): list, remove ids
        s.route(P + "tribe/message/", r -> {
            String user = r.get("sysJyh");
            if (r.path.endsWith("remove")) {
                String ids = "," + String.valueOf(r.get("ids")).replaceAll("[\\[\\] ]", "") + ",";
                Iterator<JsonElement> it = s.list("tribeMessages").iterator();
                while (it.hasNext()) {
                    JsonObject m = it.next().getAsJsonObject();
                    if (ids.contains("," + m.get("pkId").getAsString() + ",")) {
                        user = m.get("toSysJyh").getAsString();
                        it.remove();
                    }
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("tribeMessages")) {
                if (e.getAsJsonObject().get("toSysJyh").getAsString().equals(user)) out.add(e);
            }
            return rest(200, "success", out);
        });
    }

    private static void message(BackendStub s, String from, String to, int type, String content) {
        if (to == null || to.equals(from)) return;
        JsonObject m = new JsonObject();
        m.addProperty("pkId", nextId(s, "tribeMessages"));
        m.addProperty("fromSysJyh", from);
        m.addProperty("hsSysJyh", from);
        m.addProperty("toSysJyh", to);
        JsonObject a = s.find("accounts", "username", from);
        m.addProperty("nickName", a == null ? from : a.get("nickname").getAsString());
        m.addProperty("type", type);
        m.addProperty("destContent", content);
        m.addProperty("gmtCreate", String.valueOf(System.currentTimeMillis()));
        s.list("tribeMessages").add(m);
    }

    private static JsonObject fields(BackendStub.Request r, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (r.get(k) != null) o.addProperty(k, r.get(k));
        return o;
    }

    private static int nextId(BackendStub s, String... lists) {
        int max = 0;
        for (String list : lists) {
            for (JsonElement e : s.list(list)) {
                JsonObject o = e.getAsJsonObject();
                max = Math.max(max, (o.has("id") ? o.get("id") : o.get("pkId")).getAsInt());
            }
        }
        return max + 1;
    }

    /** The owners' committee with the request's pkId when the requesting user is its member, else null. */
    private static JsonObject committee(BackendStub s, BackendStub.Request r) {
        JsonObject c = s.find("committees", "id", r.get("pkId"));
        return c != null && c.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(String.valueOf(r.get("sysJyh")))) ? c : null;
    }

    private static JsonObject member(JsonObject t, String user) {
        for (JsonElement e : t.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("sysJyh").getAsString().equals(user)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void join(JsonObject t, String user) {
        if (user == null || member(t, user) != null) return;
        JsonObject m = new JsonObject();
        m.addProperty("sysJyh", user);
        m.addProperty("isOpen", 1);
        t.getAsJsonArray("members").add(m);
    }

    private static JsonObject tribeView(JsonObject t, String user) {
        JsonObject v = t.deepCopy();
        v.remove("members");
        v.addProperty("name", t.get("itName").getAsString());
        v.addProperty("memberNum", t.getAsJsonArray("members").size());
        v.addProperty("isJoin", member(t, user) != null ? 1 : 0);
        v.addProperty("isOwner", String.valueOf(user).equals(t.get("ownerSysJyh").getAsString()) ? 1 : 0);
        return v;
    }

    private static JsonObject info(BackendStub s, JsonObject t, String user) {
        JsonObject v = tribeView(t, user);
        JsonObject mine = member(t, user);
        v.addProperty("isOpen", mine == null ? 0 : mine.get("isOpen").getAsInt());
        JsonObject owner = s.find("accounts", "username", t.get("ownerSysJyh").getAsString());
        v.addProperty("ownerName", owner == null ? t.get("ownerSysJyh").getAsString() : owner.get("nickname").getAsString());
        JsonArray users = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonObject a = s.find("accounts", "username", m.get("sysJyh").getAsString());
            m.addProperty("showName", a == null ? m.get("sysJyh").getAsString() : a.get("nickname").getAsString());
            m.addProperty("nickname", m.get("showName").getAsString());
            users.add(m);
        }
        v.add("listUser", users);
        return v;
    }

    private static JsonObject postView(JsonObject p, String user) {
        JsonObject v = p.deepCopy();
        JsonArray praises = p.getAsJsonArray("praises");
        v.remove("praises");
        v.addProperty("sumPraise", praises.size());
        v.addProperty("isPraise", praises.contains(new com.google.gson.JsonPrimitive(String.valueOf(user))) ? 1 : 0);
        v.addProperty("sumComment", p.getAsJsonArray("comment").size());
        return v;
    }
}
