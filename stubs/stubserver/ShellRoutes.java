// Stand-in routes for the main shell and profile area (area A) of the app's backends: delete
// account CMD 430, privacy call settings CMD 168/170, door numbers CMD 0x15E, bill logs, the
// water/electricity top-up, the owners' committees, the camera-cloud account of the service tab
// (ys/account), the message module list and read marks (message/messagePageList, clickRead), and
// the payment orders (aliPay, icbc, pay/order_no, online/apply, energy), kept but never paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stubserver.BackendStub.reply;
import static stubserver.BackendStub.rest;

public final class ShellRoutes {
    private static final String P = "/intellmanagerV3.0";

    private ShellRoutes() {
    }

    public static void register(BackendStub s) {
        // delete account: the account is removed, the app logs out whatever the reply
        s.cmd(430, r -> {
            JsonObject a = AccountRoutes.account(s, r.get("jyhid"));
            if (a == null) return reply(430, 3, "账号不存在");
            s.list("accounts").remove(a);
            return reply(430, 0, "Success");
        });
        // privacy: 168 stores phone_call / show_name_call, 170 reads them back under "params"
        s.cmd(168, r -> {
            JsonObject a = AccountRoutes.account(s, r.get("jyhid"));
            if (a == null) return reply(168, 3, "账号不存在");
            a.addProperty("phone_call", r.getInt("phone_call", 1));
            a.addProperty("show_name_call", r.getInt("show_name_call", 1));
            return reply(168, 0, "Success");
        });
        s.cmd(170, r -> {
            JsonObject a = AccountRoutes.account(s, r.get("jyhid"));
            if (a == null) return reply(170, 3, "账号不存在");
            JsonObject p = new JsonObject();
            p.addProperty("phone_call", a.has("phone_call") ? a.get("phone_call").getAsInt() : 1);
            p.addProperty("show_name_call", a.has("show_name_call") ? a.get("show_name_call").getAsInt() : 1);
            JsonObject o = reply(170, 0, "Success");
            o.addProperty("params", p.toString());
            return o;
        });
        // camera cloud account of a user (kept in "ysAccounts" on first use), then its access token
        s.route(P + "/ys/account/create", r -> {
            JsonObject a = s.find("ysAccounts", "accountName", r.get("accountName"));
            if (a == null) {
                if (AccountRoutes.account(s, r.get("accountName")) == null) return rest(404, "no user", null);
                a = new JsonObject();
                a.addProperty("accountName", r.get("accountName"));
                a.addProperty("accountId", "ys_" + r.get("accountName"));
                a.addProperty("accessToken", "at." + java.util.UUID.randomUUID());
                s.list("ysAccounts").add(a);
            }
            JsonObject d = new JsonObject();
            d.add("accountId", a.get("accountId"));
            return rest(200, "success", d);
        });
        s.route(P + "/ys/account/token/get", r -> {
            JsonObject a = s.find("ysAccounts", "accountId", r.get("accountId"));
            if (a == null) return rest(404, "no account", null);
            JsonObject d = new JsonObject();
            d.add("accessToken", a.get("accessToken"));
            return rest(200, "success", d);
        });
        // door numbers of a village (ChooseAddressActivity, CMD 0x15E): its houses
        s.cmd(0x15E, r -> {
            JsonObject v = s.find("villages", "xqid", r.get("xqid"));
            JsonArray data = new JsonArray();
            if (v != null) {
                JsonArray detail = new JsonArray();
                for (JsonElement e : v.getAsJsonArray("houses")) {
                    JsonObject d = new JsonObject();
                    d.add("name", e.getAsJsonObject().get("housename"));
                    d.add("houseid", e.getAsJsonObject().get("houseid"));
                    d.add("xqid", v.get("xqid"));
                    detail.add(d);
                }
                JsonObject a = new JsonObject();
                a.add("xqname", v.get("xqname"));
                a.add("detail", detail);
                data.add(a);
            }
            JsonObject o = reply(0x15E, 0, "Success");
            o.add("data", data);
            return o;
        });
        // bill logs of a house and year (PayHisActivity): the stored "bills" grouped by month
        s.route(P + "/app/bill/bill/log/list", r -> {
            java.util.Map<Integer, JsonArray> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (JsonElement e : s.list("bills")) {
                JsonObject b = e.getAsJsonObject();
                if (!b.get("houseId").getAsString().equals(r.get("houseId")) || !b.get("year").getAsString().equals(r.get("year"))) continue;
                months.computeIfAbsent(b.get("month").getAsInt(), m -> new JsonArray()).add(b);
            }
            JsonArray data = new JsonArray();
            for (java.util.Map.Entry<Integer, JsonArray> m : months.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("year", r.getInt("year", 0));
                o.addProperty("month", m.getKey());
                o.add("billDetails", m.getValue());
                data.add(o);
            }
            return rest(200, "success", data);
        });
        // water/electricity top-up (TopUpActivity, TopBalanceActivity): refill cards of a village,
        // balances and log of a house ("energy": {cards, houses: {houseId: {...}}}), and the order
        s.route(P + "/app/energy/refill/card/log", r -> {
            JsonObject houses = s.data.getAsJsonObject("energy").getAsJsonObject("houses");
            String house = String.valueOf(r.get("houseId"));
            if (!houses.has(house)) {
                JsonObject h = new JsonObject();
                for (String k : new String[]{"waterAmount", "electricAmount", "waterWithholdAmount", "electricWithholdAmount"}) h.addProperty(k, 0.0);
                h.add("log", new JsonArray());
                houses.add(house, h);
            }
            return rest(200, "success", houses.get(house));
        });
        s.route(P + "/app/energy/refill/card/", r -> {
            String xq = r.path.substring((P + "/app/energy/refill/card/").length());
            JsonArray cards = new JsonArray();
            for (JsonElement e : s.data.getAsJsonObject("energy").getAsJsonArray("cards")) if (e.getAsJsonObject().get("xqId").getAsString().equals(xq)) cards.add(e);
            return rest(200, "success", cards);
        });
        s.route(P + "/app/refillCard/getOrderNo", r -> {
            String no = ((JsonObject) order(s, r, "energy")).get("data").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("status", "y");
            o.addProperty("info", no);
            return o;
        });
        // owners' committees ("committees": members, posts with praises and comments)
        s.route(P + "/app/owner/committee/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("committees")) {
                JsonObject c = e.getAsJsonObject();
                if (r.get("xqId") == null || c.get("xqId").getAsString().equals(r.get("xqId"))) out.add(committee(c, r.get("sysJyh")));
            }
            return rest(200, "success", out);
        });
        s.route(P + "/app/owner/committee/add", r -> {
            JsonObject c = s.find("committees", "id", r.get("id"));
            if (c == null) return rest(404, "no committee", null);
            JsonArray members = c.getAsJsonArray("members");
            JsonPrimitive me = new JsonPrimitive(String.valueOf(r.get("sysJyh")));
            if (!members.contains(me)) members.add(me);
            // whether the member's profile is public in the committee (sent by the list screens; joining from the info screen makes it public)
            if (!c.has("open")) c.add("open", new JsonObject());
            c.getAsJsonObject("open").addProperty(me.getAsString(), r.getInt("isOpen", 1));
            return rest(200, "success", null);
        });
        s.route(P + "/app/owner/committee/detail", r -> {
            JsonObject c = s.find("committees", "id", r.get("id"));
            if (c == null) return rest(404, "no committee", null);
            JsonObject d = committee(c, r.get("sysJyh"));
            d.addProperty("isOpen", isOpen(c, r.get("sysJyh")));
            JsonArray users = new JsonArray();
            for (JsonElement m : c.getAsJsonArray("members")) {
                JsonObject a = AccountRoutes.account(s, m.getAsString());
                JsonObject u = new JsonObject();
                u.add("sysJyh", m);
                u.addProperty("nickname", a == null ? m.getAsString() : a.get("nickname").getAsString());
                u.addProperty("showName", a == null ? m.getAsString() : a.get("show_name").getAsString());
                u.addProperty("isOpen", isOpen(c, m.getAsString()));
                users.add(u);
            }
            d.add("listUser", users);
            return rest(200, "success", d);
        });
        s.route(P + "/app/owner/committee/listAll", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("committeePosts")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (!p.get("ownerId").getAsString().equals(r.get("id"))) continue;
                JsonArray praises = p.getAsJsonArray("praises");
                p.addProperty("isPraise", praises.contains(new JsonPrimitive(String.valueOf(r.get("sysJyh")))) ? 1 : 0);
                p.addProperty("sumPraise", praises.size());
                p.addProperty("sumComment", p.getAsJsonArray("comment").size());
                out.add(p);
            }
            return rest(200, "success", out);
        });
        s.route(P + "/app/owner/committee/addCommitteePost", r -> {
            JsonObject p = r.json != null ? r.json.deepCopy() : BackendStub.GSON.toJsonTree(r.form).getAsJsonObject();
            JsonObject a = AccountRoutes.account(s, r.get("sysJyh"));
            p.addProperty("id", s.list("committeePosts").size() + 1);
            if (a != null) {
                p.add("sysJyh", a.get("username"));
                p.add("nickName", a.get("nickname"));
            }
            p.addProperty("gmtCreate", String.valueOf(System.currentTimeMillis())); // the app parses it as millis
            p.add("praises", new JsonArray());
            p.add("comment", new JsonArray());
            s.list("committeePosts").add(p);
            return rest(200, "success", null);
        });
        s.route(P + "/app/owner/committee/update", r -> {
            JsonObject p = s.find("committeePosts", "id", r.get("infoId"));
            if (p == null) return rest(404, "no post", null);
            JsonPrimitive me = new JsonPrimitive(String.valueOf(r.get("sysJyh")));
            JsonArray praises = p.getAsJsonArray("praises");
            praises.remove(me);
            if ("1".equals(r.get("isPraise"))) praises.add(me);
            return rest(200, "success", null);
        });
        s.route(P + "/app/owner/committee/save", r -> {
            JsonObject p = s.find("committeePosts", "id", r.get("infoId"));
            if (p == null) return rest(404, "no post", null);
            JsonObject c = r.json != null ? r.json.deepCopy() : BackendStub.GSON.toJsonTree(r.form).getAsJsonObject();
            c.addProperty("pkId", s.data.has("commentSeq") ? s.data.get("commentSeq").getAsInt() + 1 : 1);
            s.data.add("commentSeq", c.get("pkId"));
            p.getAsJsonArray("comment").add(c);
            return rest(200, "success", p.getAsJsonArray("comment"));  // the detail screen shows the post's comments from the reply
        });
        s.route(P + "/app/owner/committee/remove", r -> {
            String me = String.valueOf(r.get("sysJyh"));
            for (JsonElement e : s.list("committeePosts")) {
                JsonArray comments = e.getAsJsonObject().getAsJsonArray("comment");
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    if (!c.get("pkId").getAsString().equals(r.get("pkId"))) continue;
                    // the commenter or the post's author may delete a comment
                    if (!me.equals(c.get("fromSysJyh").getAsString()) && !me.equals(e.getAsJsonObject().get("sysJyh").getAsString())) return rest(403, "无权删除该评论", null);
                    comments.remove(i);
                    return rest(200, "success", null);
                }
            }
            return rest(404, "no comment", null);
        });
        // an owner's review of a house-access application ("pmIdentify"): pass/{user}/{id} -> 1 and the proposer joins its house (as its owner when userType 1, 产权人), fail (id posted) -> 2
        s.route(P + "/app/house/user/identify/check/", r -> {
            boolean pass = r.path.contains("/check/pass/");
            String id = pass ? r.path.substring(r.path.lastIndexOf('/') + 1) : r.get("id");
            JsonObject o = s.find("pmIdentify", "id", id);
            if (o == null) return rest(404, "no application", null);
            o.addProperty("status", pass ? 1 : 2);
            o.addProperty("checkStatus", pass ? 1 : 2);  // what the applicant's history (ApplyPowerHisBean) reads
            o.addProperty("checker", r.get("systemJyh"));
            o.addProperty("gmtModified", String.valueOf(System.currentTimeMillis()));
            JsonObject a = o.has("proposer") ? AccountRoutes.account(s, o.get("proposer").getAsString()) : null;
            if (pass && a != null) AccountRoutes.joinHouse(a, o.get("xqId").getAsInt(), o.get("houseId").getAsInt(), o.has("userType") && o.get("userType").getAsInt() == 1);
            return rest(200, "success", null);
        });
        // face door access: the uploaded face picture's url is kept on the account
        s.route(P + "/app/owner/register/face", r -> {
            JsonObject a = AccountRoutes.account(s, r.get("talletorJyh"));
            if (a == null || r.get("faceUrl") == null) return rest(400, "no account or face", null);
            a.addProperty("faceUrl", r.get("faceUrl"));
            return rest(200, "success", null);
        });
        // the home page's recent activities of a village ("activities"): page `current` of `size` records
        s.route(P + "/app/activity/info/list/page", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : s.list("activities")) if (e.getAsJsonObject().get("xqId").getAsString().equals(r.get("xqId"))) all.add(e);
            int size = Math.max(1, r.getInt("size", 10)), current = Math.max(1, r.getInt("current", 1));
            JsonArray records = new JsonArray();
            for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) records.add(all.get(i));
            JsonObject page = new JsonObject();
            page.addProperty("current", current);
            page.addProperty("total", all.size());
            page.add("records", records);
            return rest(200, "success", page);
        });
        s.route(P + "/app/message/messagePageList", r -> messagePage(s, r));
        s.route(P + "/app/message/clickRead", r -> clickRead(s, r));
        // payment orders: kept in "payOrders"; the pay stand-ins then answer unpaid
        s.route(P + "/app/front/aliPay", r -> order(s, r, "alipay"));
        s.route(P + "/app/front/icbc", r -> PropertyRoutes.icbc(s, r)); // a property bill's bank order
        s.route(P + "/app/online/apply", r -> order(s, r, "online"));
        s.route(P + "/app/pay/order_no", r -> {
            JsonObject o = (JsonObject) order(s, r, "wechat");
            JsonObject stored = s.find("payOrders", "orderNo", o.get("data").getAsString());
            // the mini program checks the order by this sign over its number, amount and payer
            byte[] h = java.security.MessageDigest.getInstance("SHA-256").digest((stored.get("orderNo").getAsString() + "|" + r.get("totalAmount") + "|" + r.get("talletorJyh")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            stored.addProperty("sign", String.format("%064x", new java.math.BigInteger(1, h)));
            JsonObject d = new JsonObject();
            d.add("orderNo", o.get("data"));
            d.add("sign", stored.get("sign"));
            return rest(200, "success", d);
        });
    }

    /** WYNoticeActivity: the module's list; "objects" are the notices of the user's villages (公告通知), "msg" the user's app messages (服务消息). */
    private static Object messagePage(BackendStub s, BackendStub.Request r) {
        String user = r.get("sysJyh");
        // one message that carries its own records (the door-entry log) answers with them
        JsonObject stored = r.get("id") == null ? null : s.find("messages", "id", r.get("id"));
        if (stored != null && stored.has("objects")) {
            JsonArray one = new JsonArray();
            one.add(stored);
            return rest(200, "success", one);
        }
        String type = stored == null ? "" : stored.get("moduleType").getAsString();
        JsonArray objects = new JsonArray();
        if (type.contains("公告通知")) for (JsonElement v : AccountRoutes.userVillages(s, AccountRoutes.account(s, user))) {
            int xq = v.getAsJsonObject().get("xqid").getAsInt();
            for (JsonElement e : s.list("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("xqid").getAsInt() != xq) continue;
                JsonObject o = new JsonObject();
                o.add("title", n.get("title"));
                o.add("content", n.get("content"));
                o.add("summary", n.get("summary"));
                o.add("sender", n.get("sender"));
                o.add("gmtCreate", n.get("createtime"));
                if (n.has("addresses")) o.add("addresses", n.get("addresses")); // its pictures, a banner on the row
                o.addProperty("xqId", xq);
                objects.add(o);
            }
        }
        JsonArray msg = new JsonArray();
        for (JsonElement e : s.list("appMessages")) {
            if (type.contains("服务消息") && String.valueOf(user).equals(e.getAsJsonObject().get("sysJyh").getAsString())) msg.add(e);
        }
        JsonObject page = new JsonObject();
        page.add("objects", objects);
        page.add("msg", msg);
        JsonArray data = new JsonArray();
        data.add(page);
        return rest(200, "success", data);
    }

    /** clickRead: the module's unread count of the user drops to 0, and the app message ids read are marked. */
    private static Object clickRead(BackendStub s, BackendStub.Request r) {
        String user = r.get("sysJyh"), module = r.get("moduleId"), id = r.get("ids");
        for (JsonElement e : s.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("user").getAsString().equals(user) && m.get("id").getAsString().equals(module)) m.addProperty("unread", 0);
        }
        for (JsonElement e : s.list("appMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (id == null || m.get("id").getAsString().equals(id)) m.addProperty("unread", 0);
        }
        return rest(200, "success", null);
    }

    /** A committee as its list and detail show it, seen by user `me`. */
    private static JsonObject committee(JsonObject c, String me) {
        JsonObject o = c.deepCopy();
        JsonArray members = c.getAsJsonArray("members");
        o.remove("members");
        o.addProperty("memberNum", members.size());
        o.addProperty("isJoin", members.contains(new JsonPrimitive(String.valueOf(me))) ? 1 : 0);
        o.addProperty("isOwner", String.valueOf(me).equals(c.get("owner").getAsString()) ? 1 : 0);
        return o;
    }

    /** 1 when the member's profile is public in the committee (the default), else 0. */
    private static int isOpen(JsonObject c, String user) {
        JsonObject open = c.has("open") ? c.getAsJsonObject("open") : new JsonObject();
        return open.has(String.valueOf(user)) ? open.get(String.valueOf(user)).getAsInt() : 1;
    }

    private static Object order(BackendStub s, BackendStub.Request r, String way) {
        JsonObject o = r.json != null ? r.json.deepCopy() : BackendStub.GSON.toJsonTree(r.form).getAsJsonObject();
        // numeric: PayActivity parses a type-0 order id as a long
        String no = String.valueOf(100000 + s.list("payOrders").size() + 1);
        o.addProperty("orderNo", no);
        o.addProperty("way", way);
        o.addProperty("paid", false);
        s.list("payOrders").add(o);
        return rest(200, "success", new JsonPrimitive(no));
    }
}
