// Stand-in routes for the community-life area of the app's backends (/intellmanagerV3.0/app/...):
// community posts (cd/...), craftsman posts (craftsman/...) and housing rent/sale posts
// (pm/house/sell/...) with likes, comments and messages; local-service merchants, their ratings,
// adverts, bookings and demands (ls/merchant/..., ls/demand/..., ls/toAdvert ...); small-parcel
// delivery orders (ls/express/...). Merchants, adverts, goods and bookings come from data.json
// ("merchants", "lsAdverts", "lsGoods", "lsBookings"); posts, comments, orders are what the app sent.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.BackendStub.rest;

public final class CommunityRoutes {
    private static final String P = "/intellmanagerV3.0/app/";

    private CommunityRoutes() {
    }

    public static void register(BackendStub s) {
        board(s, P + "cd/info/", P + "cd/", "cdPosts", P + "cd/info/message/", "cdMessages", "infoId");
        board(s, P + "craftsman/", P + "craftsman/", "crafterPosts", P + "craftsman/message/", "crafterMessages", "pkId");
        board(s, P + "pm/house/sell/", P + "pm/house/sell/", "housePosts", null, null, null);
        board(s, P + "/pm/house/sell/", P + "/pm/house/sell/", "housePosts", null, null, null);
        s.route(P + "pm/sell/comment/save", r -> comment(s, "housePosts", null, r));
        merchants(s);
        express(s);
    }

    // ---- posts: list, save, update, remove, praise, comments, messages to the post's author

    private static void board(BackendStub s, String info, String base, String posts, String msg, String msgs, String msgKey) {
        s.route(info + "list", r -> {
            String user = r.get("sysJyh");
            int type = r.getInt("type", 0);
            Set<String> xq = ids(r.get("houseId") != null ? r.get("houseId") : r.get("xqId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(posts)) {
                JsonObject p = e.getAsJsonObject();
                boolean own = str(p, "sysJyh").equals(user);
                // a public post (isRange 0) is in every community's list, a 我的物业 post (1) only in its own;
                // another user's posts (type 1) keep that rule, the poster's own (2) list all of his
                boolean elsewhere = !xq.isEmpty() && !"0".equals(str(p, "isRange")) && java.util.Collections.disjoint(xq, ids(str(p, "xqId")));
                if (type == 0 ? elsewhere : !own || type == 1 && elsewhere) continue;
                JsonObject o = p.deepCopy();
                o.addProperty("isPraise", p.getAsJsonArray("praisers").contains(new com.google.gson.JsonPrimitive(String.valueOf(user))) ? 1 : 2);
                o.remove("praisers");
                out.add(o);
            }
            return rest(200, "success", out);
        });
        s.route(info + "save", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("id", nextId(s, posts));
            fill(p, r);
            JsonObject a = AccountRoutes.account(s, r.get("sysJyh"));
            p.addProperty("nickName", a == null ? r.get("sysJyh") : str(a, "nickname"));
            p.addProperty("headImage", s.url() + "/head_image/" + r.get("sysJyh") + ".png");
            JsonObject v = s.find("villages", "xqid", first(ids(r.get("xqId"))));
            p.addProperty("houseName", v == null ? "" : str(v, "xqname"));
            // the lists read a post's time as milliseconds
            p.addProperty("gmtCreate", r.get("gmtCreate") != null && r.get("gmtCreate").matches("\\d+") ? r.get("gmtCreate") : "" + System.currentTimeMillis());
            p.addProperty("isVerify", 1);
            p.addProperty("sumPraise", 0);
            p.addProperty("sumComment", 0);
            p.add("comment", new JsonArray());
            p.add("praisers", new JsonArray());
            prepend(s.list(posts), p);
            JsonObject o = p.deepCopy();
            o.remove("praisers");
            return rest(200, "success", o);
        });
        s.route(info + "update", r -> {
            JsonObject p = own(s, posts, r);
            if (p == null) return rest(500, "无此信息", null);
            fill(p, r);
            if (r.get("prcture") != null) p.addProperty("picture", r.get("prcture"));
            return rest(200, "success", null);
        });
        s.route(info + "remove", r -> {
            JsonObject p = own(s, posts, r);
            if (p == null) return rest(500, "无此信息", null);
            s.list(posts).remove(p);
            return rest(200, "success", null);
        });
        s.route(base + "praise/update", r -> {
            JsonObject p = s.find(posts, "id", r.get("infoId"));
            if (p == null) return rest(500, "无此信息", null);
            com.google.gson.JsonPrimitive user = new com.google.gson.JsonPrimitive(String.valueOf(r.get("sysJyh")));
            JsonArray praisers = p.getAsJsonArray("praisers");
            if ("1".equals(r.get("isPraise"))) {
                if (!praisers.contains(user)) {
                    praisers.add(user);
                    message(s, msgs, p, r.get("sysJyh"), 1, null);
                }
            } else {
                praisers.remove(user);
            }
            p.addProperty("sumPraise", praisers.size());
            return rest(200, "success", null);
        });
        s.route(base + "comment/save", r -> comment(s, posts, msgs, r));
        s.route(base + "comment/remove", r -> {
            for (JsonElement e : s.list(posts)) {
                JsonArray cs = e.getAsJsonObject().getAsJsonArray("comment");
                for (JsonElement c : cs) {
                    if (str(c.getAsJsonObject(), "id").equals(r.get("pkId"))) {
                        cs.remove(c);
                        e.getAsJsonObject().addProperty("sumComment", cs.size());
                        return rest(200, "success", cs);
                    }
                }
            }
            return rest(500, "无此评论", null);
        });
        if (msg == null) return;
        s.route(msg + "list", r -> rest(200, "success", mine(s, msgs, r.get("sysJyh"))));
        s.route(msg + "remove", r -> {
            Set<String> del = ids(r.get("ids"));
            String owner = null;
            for (JsonElement e : s.list(msgs).deepCopy()) {
                if (del.contains(str(e.getAsJsonObject(), msgKey))) {
                    owner = str(e.getAsJsonObject(), "toSysJyh");
                    s.list(msgs).remove(e);
                }
            }
            return rest(200, "success", mine(s, msgs, owner));
        });
    }

    /** Adds a comment to post infoId; the reply carries the post's comments. */
    private static Object comment(BackendStub s, String posts, String msgs, BackendStub.Request r) {
        JsonObject p = s.find(posts, "id", r.get("infoId"));
        if (p == null) return rest(500, "无此信息", null);
        JsonObject c = new JsonObject();
        int id = nextId(s, "commentSeq");
        c.addProperty("id", id);
        c.addProperty("pkId", id);
        c.addProperty("fromSysJyh", r.get("fromSysJyh"));
        c.addProperty("fromSysName", r.get("fromSysName"));
        c.addProperty("commentInfo", r.get("commentInfo"));
        // the housing and community-post comment lists read the time as milliseconds
        String ms = r.get("gmtCreate") != null && r.get("gmtCreate").matches("\\d+") ? r.get("gmtCreate") : "" + System.currentTimeMillis();
        c.addProperty("gmtCreate", "crafterPosts".equals(posts) ? time(r.get("gmtCreate")) : ms);
        c.addProperty("headImage", s.url() + "/head_image/" + r.get("fromSysJyh") + ".png");
        p.getAsJsonArray("comment").add(c);
        p.addProperty("sumComment", p.getAsJsonArray("comment").size());
        message(s, msgs, p, r.get("fromSysJyh"), 2, r.get("commentInfo"));
        return rest(200, "success", p.getAsJsonArray("comment"));
    }

    /** Tells a post's author that someone else liked (1) or commented (2) on it. */
    private static void message(BackendStub s, String msgs, JsonObject p, String from, int type, String text) {
        if (msgs == null || str(p, "sysJyh").equals(from)) return;
        JsonObject a = AccountRoutes.account(s, from);
        JsonObject m = new JsonObject();
        m.addProperty("pkId", nextId(s, msgs + "Seq"));
        m.add("infoId", p.get("id"));
        m.addProperty("type", type);
        m.addProperty("fromSysJyh", from);
        m.addProperty("nickName", a == null ? from : str(a, "nickname"));
        m.addProperty("headImg", s.url() + "/head_image/" + from + ".png");
        m.add("toSysJyh", p.get("sysJyh"));
        m.addProperty("destContent", text);
        m.add("infoSysJyh", p.get("sysJyh"));
        m.add("infoNickname", p.get("nickName"));
        m.add("infoHeadImg", p.get("headImage"));
        m.add("infoContent", p.get("descDetail"));
        m.add("houseName", p.get("houseName"));
        // the craftsman message list reads the time as milliseconds
        m.addProperty("gmtCreate", "crafterMessages".equals(msgs) ? "" + System.currentTimeMillis() : time(null));
        prepend(s.list(msgs), m);
    }

    private static JsonArray mine(BackendStub s, String msgs, String user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(msgs)) if (str(e.getAsJsonObject(), "toSysJyh").equals(user)) out.add(e);
        return out;
    }

    /** The post pkId when it belongs to sysJyh. */
    private static JsonObject own(BackendStub s, String posts, BackendStub.Request r) {
        JsonObject p = s.find(posts, "id", r.get("pkId"));
        return p != null && str(p, "sysJyh").equals(r.get("sysJyh")) ? p : null;
    }

    private static void fill(JsonObject p, BackendStub.Request r) {
        for (String k : new String[]{"sysJyh", "xqId", "descDetail", "picture", "isRange", "title"}) {
            if (r.get(k) != null) p.addProperty(k, r.get(k));
        }
        if (r.get("typeId") != null) p.addProperty("typeId", r.getInt("typeId", 0));
    }

    // ---- local services: merchants by genre and community, ratings, adverts, bookings, demands

    private static void merchants(BackendStub s) {
        s.route(P + "ls/merchant/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("merchants")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "genreId").equals(r.get("genreId")) && inXq(m, r.get("xqId"))) out.add(summary(s, m));
            }
            return rest(200, "success", out);
        });
        s.route(P + "ls/toRecommendMerchant", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("merchants")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("recommend") && inXq(m, r.get("xqId"))) out.add(summary(s, m));
            }
            return rest(200, "success", out);
        });
        s.route(P + "ls/merchant/info", r -> {
            JsonObject m = s.find("merchants", "shopId", r.get("shopId"));
            if (m == null) return rest(500, "无此商家", null);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"systemJyh", "address", "subdivide", "phone", "intro", "shopName", "shopImage"}) o.add(k, m.get(k));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("merchantMessages")) if (str(e.getAsJsonObject(), "shopId").equals(r.get("shopId"))) list.add(e);
            o.add("messages", list);
            return rest(200, "success", o);
        });
        s.route(P + "ls/merchant/message", r -> {
            if (s.find("merchants", "shopId", r.get("shopId")) == null) return rest(500, "无此商家", null);
            JsonObject a = AccountRoutes.account(s, r.get("fromSystemJyh"));
            JsonObject e = new JsonObject();
            e.addProperty("messageId", nextId(s, "merchantMessages"));
            e.addProperty("shopId", r.get("shopId"));
            e.addProperty("fromSystemJyh", r.get("fromSystemJyh"));
            e.addProperty("rating", Float.parseFloat(r.get("rating") == null ? "0" : r.get("rating")));
            e.addProperty("content", r.get("content"));
            e.addProperty("isAnonymous", r.getInt("isAnonymous", 0));
            e.addProperty("userName", a == null ? r.get("fromSystemJyh") : str(a, "nickname"));
            e.addProperty("headPortrait", s.url() + "/head_image/" + r.get("fromSystemJyh") + ".png");
            e.addProperty("picture", r.get("picture"));
            e.addProperty("leaveTime", time(null));
            prepend(s.list("merchantMessages"), e);
            return rest(200, "success", null);
        });
        s.route(P + "ls/merchant/deleteMessage", r -> {
            JsonObject e = s.find("merchantMessages", "messageId", r.get("messageId"));
            if (e == null || !str(e, "fromSystemJyh").equals(r.get("fromSystemJyh"))) return rest(500, "删除失败", null);
            s.list("merchantMessages").remove(e);
            return rest(200, "success", null);
        });
        // the services and adverts of the community asked for
        s.route(P + "ls/merchant/subdivide", r -> rest(200, "success", ofXq(s.list("lsSubdivides"), r.get("xqId"))));
        s.route(P + "ls/toAdvert", r -> rest(200, "success", ofXq(s.list("lsAdverts"), r.get("xqId"))));
        s.route(P + "ls/orderPoint", r -> {
            for (JsonElement e : s.list("lsBookings")) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "systemJyh").equals(r.get("systemJyh"))) return rest(200, "success", b);
            }
            return rest(200, "success", null);
        });
        s.route(P + "ls/demand/issue", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("demandId", nextId(s, "lsDemands"));
            // every service ticked (comma-separated genreIds), named in the order sent
            StringBuilder names = new StringBuilder();
            for (String id : String.valueOf(r.get("subdivides")).split(",")) {
                JsonObject g = s.find("lsSubdivides", "genreId", id.trim());
                if (g != null) names.append(names.length() == 0 ? "" : ",").append(str(g, "name"));
            }
            d.addProperty("subdivides", r.get("subdivides"));
            d.addProperty("subdivide", names.toString());
            d.addProperty("demand", d.get("subdivide").getAsString());
            for (String k : new String[]{"xqId", "systemJyh", "linkmanJyh", "linkmanName"}) d.addProperty(k, r.get(k));
            d.addProperty("status", 0);
            d.addProperty("createTime", time(null));
            prepend(s.list("lsDemands"), d);
            return rest(200, "success", null);
        });
        s.route(P + "ls/demand/data", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("lsDemands")) if (str(e.getAsJsonObject(), "systemJyh").equals(r.get("systemJyh"))) out.add(e);
            return rest(200, "success", out);
        });
        s.route(P + "ls/demand/invalidity", r -> demandStatus(s, r, 2));
        s.route(P + "ls/demand/backout", r -> demandStatus(s, r, 1));
    }

    private static Object demandStatus(BackendStub s, BackendStub.Request r, int status) {
        JsonObject d = s.find("lsDemands", "demandId", r.get("demandId"));
        if (d == null || !str(d, "systemJyh").equals(r.get("systemJyh"))) return rest(500, "无此需求", null);
        d.addProperty("status", status);
        return rest(200, "success", null);
    }

    /** The list row of a merchant: its mean rating over the evaluations left so far. */
    private static JsonObject summary(BackendStub s, JsonObject m) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"shopId", "shopName", "picture", "shopImage", "distance", "subdivide", "systemJyh", "phone"}) o.add(k, m.get(k));
        float sum = 0;
        int n = 0;
        for (JsonElement e : s.list("merchantMessages")) {
            if (str(e.getAsJsonObject(), "shopId").equals(str(m, "shopId"))) {
                sum += e.getAsJsonObject().get("rating").getAsFloat();
                n++;
            }
        }
        o.addProperty("rating", n == 0 ? (m.has("rating") ? m.get("rating").getAsFloat() : 5f) : sum / n);
        return o;
    }

    private static JsonArray ofXq(JsonArray list, String xqId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) if (inXq(e.getAsJsonObject(), xqId)) out.add(e);
        return out;
    }

    private static boolean inXq(JsonObject m, String xqId) {
        Set<String> want = ids(xqId);
        return want.isEmpty() || !java.util.Collections.disjoint(want, ids(str(m, "xqId")));
    }

    // ---- small-parcel delivery: goods and price of the community's courier, orders

    private static void express(BackendStub s) {
        s.route(P + "ls/getDeliveryAddress", r -> {
            JsonArray out = new JsonArray();
            JsonObject a = AccountRoutes.account(s, r.get("systemJyh"));
            if (a == null) return rest(200, "success", out);
            for (JsonElement h : a.getAsJsonArray("houses")) {
                JsonObject v = s.find("villages", "xqid", str(h.getAsJsonObject(), "xqid"));
                if (v == null) continue;
                for (JsonElement e : v.getAsJsonArray("houses")) {
                    if (!str(e.getAsJsonObject(), "houseid").equals(str(h.getAsJsonObject(), "houseid"))) continue;
                    JsonObject ad = new JsonObject();
                    ad.addProperty("address", str(v, "xqname") + str(e.getAsJsonObject(), "housename"));
                    ad.addProperty("adefault", out.size() == 0 ? 1 : 0);
                    ad.add("userJyh", a.get("username"));
                    ad.add("userName", a.get("nickname"));
                    out.add(ad);
                }
            }
            return rest(200, "success", out);
        });
        s.route(P + "ls/express/checkItem", r -> {
            JsonObject g = s.find("lsGoods", "xqId", r.get("xqId"));
            return g == null ? rest(500, "本小区暂无快递服务", null) : rest(200, "success", g);
        });
        s.route(P + "ls/express/apply", r -> {
            JsonObject g = s.find("lsGoods", "xqId", r.get("xqId"));
            if (g == null || !"1".equals(r.get("isAgree"))) return rest(500, "申请失败", null);
            JsonObject o = new JsonObject();
            o.addProperty("id", nextId(s, "expressOrders"));
            o.addProperty("status", 0);
            for (String k : new String[]{"systemJyh", "xqId", "linkmanName", "address", "intro"}) o.addProperty(k, r.get(k));
            o.addProperty("picture", r.get("pictures"));
            // each goods ticked (comma-separated goodsIds) must be one the courier carries; the order keeps them all
            StringBuilder items = new StringBuilder();
            for (String id : String.valueOf(r.get("checkItems")).split(",")) {
                String item = "";
                for (JsonElement e : g.getAsJsonArray("goods")) {
                    if (str(e.getAsJsonObject(), "goodsId").equals(id.trim())) item = str(e.getAsJsonObject(), "goodsName");
                }
                if (item.isEmpty()) return rest(500, "请选择速送商品", null);
                items.append(items.length() == 0 ? "" : ",").append(item);
            }
            o.addProperty("checkItems", r.get("checkItems"));
            o.addProperty("checkItem", items.toString());
            o.add("deliveryMoney", g.get("deliveryMoney"));
            // the courier the order goes to: its call number for the order's detail
            JsonObject shop = s.find("merchants", "shopId", r.get("shopId") != null ? r.get("shopId") : str(g, "shopId"));
            o.addProperty("shopSystemJyh", shop == null ? "" : str(shop, "systemJyh"));
            o.addProperty("createTime", time(null));
            prepend(s.list("expressOrders"), o);
            return rest(200, "success", new com.google.gson.JsonPrimitive(o.get("id").getAsString()));
        });
        s.route(P + "ls/express/data", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("expressOrders")) if (str(e.getAsJsonObject(), "systemJyh").equals(r.get("systemJyh"))) out.add(e);
            return rest(200, "success", out);
        });
        s.route(P + "ls/express/cancel", r -> {
            JsonObject o = order(s, r);
            if (o == null || o.get("status").getAsInt() != 0) return rest(500, "取消失败", null);
            o.addProperty("status", 3);
            // the order lists show the data of the answer as the user's orders
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("expressOrders")) if (str(e.getAsJsonObject(), "systemJyh").equals(r.get("systemJyh"))) out.add(e);
            return rest(200, "success", out);
        });
        s.route(P + "ls/express/delete", r -> {
            JsonObject o = order(s, r);
            if (o == null) return rest(500, "删除失败", null);
            s.list("expressOrders").remove(o);
            return rest(200, "success", null);
        });
    }

    /** The user's order named by id (or expressId, as the orders list screen sends it). */
    private static JsonObject order(BackendStub s, BackendStub.Request r) {
        JsonObject o = s.find("expressOrders", "id", r.get("id") != null ? r.get("id") : r.get("expressId"));
        return o != null && str(o, "systemJyh").equals(r.get("systemJyh")) ? o : null;
    }

    // ---- helpers

    /** Puts e first, so lists show the newest entry on top. */
    private static void prepend(JsonArray a, JsonElement e) {
        a.add(e);
        for (int i = a.size() - 1; i > 0; i--) a.set(i, a.get(i - 1));
        a.set(0, e);
    }

    private static int nextId(BackendStub s, String name) {
        JsonObject seq = s.data.has("seq") ? s.data.getAsJsonObject("seq") : new JsonObject();
        s.data.add("seq", seq);
        int id = (seq.has(name) ? seq.get(name).getAsInt() : 0) + 1;
        seq.addProperty(name, id);
        return id;
    }

    /** Numbers in a value such as "1", "[1, 2]" or "1,2". */
    private static Set<String> ids(String v) {
        Set<String> out = new HashSet<>();
        if (v == null) return out;
        Matcher m = Pattern.compile("\\d+").matcher(v);
        while (m.find()) out.add(m.group());
        return out;
    }

    private static String first(Set<String> ids) {
        return ids.isEmpty() ? null : ids.iterator().next();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e instanceof JsonNull) return "";
        String v = e.getAsString();
        return v.endsWith(".0") ? v.substring(0, v.length() - 2) : v;
    }

    /** "yyyy-MM-dd HH:mm:ss" of a millisecond time the app sent (now when none or not a number). */
    static String time(String millis) {
        long t = System.currentTimeMillis();
        try {
            t = Long.parseLong(millis);
        } catch (Exception ignored) {
            if (millis != null && !millis.isEmpty()) return millis;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }
}
