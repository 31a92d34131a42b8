// Stand-in routes for the account area of the app's backends: login (UbiHttpPosts CMD 500/502),
// profile, register CMD 402, SMS codes and passwords CMD 178/180/164, phone CMD 166, and the
// main page's start-up calls (ads, notices, messages, project phone, CMD 210 QR time, CMD 192
// version, service modules).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Random;

import static stubserver.BackendStub.reply;
import static stubserver.BackendStub.rest;

public final class AccountRoutes {
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    public static void register(BackendStub s) {
        s.cmd(500, r -> login(s, r));
        s.cmd(502, r -> {
            JsonObject a = account(s, r.get("username"));
            return a == null ? reply(502, 3, "账号不存在") : loginBean(s, a, 502);
        });
        s.cmd(504, r -> {
            JsonObject a = account(s, r.get("username"));
            if (a == null) return reply(504, 3, "账号不存在");
            JsonObject o = reply(504, 0, "Success");
            for (String k : new String[]{"nickname", "show_name", "phone", "username"}) o.add(k, a.get(k));
            return o;
        });
        s.cmd(506, r -> setField(s, r, 506, "online", new JsonPrimitive(r.getInt("state", 0))));
        s.cmd(510, r -> setField(s, r, 510, "deviceid", new JsonPrimitive(String.valueOf(r.get("deviceid")))));
        s.cmd(508, r -> {
            s.list("deviceReports").add(BackendStub.GSON.toJsonTree(r.form));
            return reply(508, 0, "Success");
        });
        s.cmd(512, r -> {
            // a home id (type 2) is refused when another account already shows it
            if (r.getInt("type", 1) == 2 && s.find("accounts", "show_name", r.get("value")) != null) return reply(512, 5, "家园号已存在");
            return setField(s, r, 512, r.getInt("type", 1) == 2 ? "show_name" : "nickname", new JsonPrimitive(String.valueOf(r.get("value"))));
        });
        s.cmd(514, r -> {
            JsonObject o = reply(514, 0, "Success");
            o.add("Detail", s.list("ads"));
            return o;
        });
        s.cmd(516, r -> {
            JsonObject o = reply(516, 0, "Success");
            o.add("Detail", PropertyRoutes.applyVillages(s, account(s, r.get("username"))));
            return o;
        });
        s.cmd(518, r -> {
            int xqid = r.getInt("xqid", 0);
            JsonArray villages = userVillages(s, account(s, r.get("username")));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("notices")) {
                int x = e.getAsJsonObject().get("xqid").getAsInt();
                for (JsonElement v : villages) {
                    if (v.getAsJsonObject().get("xqid").getAsInt() == x && (xqid == 0 || xqid == x)) out.add(e);
                }
            }
            JsonObject o = reply(518, 0, "Success");
            o.add("Detail", out);
            return o;
        });
        // register: without password sends an SMS code, with password and code creates the account
        // (the account screens read result -1 as a wrong code and -3 as a phone in use)
        s.cmd(402, r -> {
            String mobile = r.get("mobile");
            if (r.get("password") == null) return sendCode(s, 402, mobile);
            if (!codeMatches(s, mobile, r.get("code"))) return withMsg(reply(402, -1, "验证码错误"));
            if (account(s, mobile) != null) return withMsg(reply(402, 5, "该手机号已注册"));
            JsonObject a = new JsonObject();
            a.addProperty("username", mobile);
            a.addProperty("phone", mobile);
            a.addProperty("password", r.get("password"));
            a.addProperty("nickname", mobile);
            a.addProperty("show_name", mobile);
            a.addProperty("owner", 0);
            a.addProperty("sip_account", mobile);
            a.addProperty("sip_pwd", mobile);
            a.add("houses", new JsonArray());
            s.list("accounts").add(a);
            return reply(402, 0, "Success");
        });
        // forgot password: without code sends one, with code checks it and allows CMD 180
        s.cmd(178, r -> {
            String mobile = r.get("mobile");
            if (account(s, mobile) == null) return withMsg(reply(178, 3, "账号不存在"));
            if (r.get("code") == null) return sendCode(s, 178, mobile);
            if (!codeMatches(s, mobile, r.get("code"))) return withMsg(reply(178, -1, "验证码错误"));
            s.data.getAsJsonObject("sms").addProperty(mobile, "verified");
            return reply(178, 0, "Success");
        });
        s.cmd(180, r -> {
            String mobile = r.get("mobile");
            JsonObject a = account(s, mobile);
            JsonObject sms = smsStore(s);
            if (a == null || !sms.has(mobile) || !"verified".equals(sms.get(mobile).getAsString())) return withMsg(reply(180, 4, "请先验证手机号"));
            sms.remove(mobile);
            a.addProperty("password", r.get("value"));
            return reply(180, 0, "Success");
        });
        s.cmd(164, r -> {
            JsonObject a = account(s, r.get("jyhid"));
            if (a == null) return withMsg(reply(164, 3, "账号不存在"));
            a.addProperty("password", r.get("value"));
            return reply(164, 0, "Success");
        });
        // change the bound phone: without code sends one to the new phone, with code moves it
        s.cmd(166, r -> {
            String mobile = r.get("mobile");
            JsonObject a = account(s, r.get("jyhid"));
            if (a == null) return withMsg(reply(166, 3, "账号不存在"));
            if (r.get("code") == null) {
                if (account(s, mobile) != null) return withMsg(reply(166, -3, "该手机号已注册"));
                return sendCode(s, 166, mobile);
            }
            if (!codeMatches(s, mobile, r.get("code"))) return withMsg(reply(166, -1, "验证码错误"));
            smsStore(s).remove(mobile);
            a.addProperty("phone", mobile);
            return reply(166, 0, "Success");
        });
        // family invite answered (UbiHttpPosts.replyFamilyInvite): status 0 joins the invitee to the house;
        // either answer takes the invitation (CMD 224 row for the invitee's phone) out of its CMD 520 list
        s.cmd(522, r -> {
            JsonObject a = account(s, r.get("jyhidclient"));
            if (a != null) s.list("folkMembers").asList().removeIf(e -> e.getAsJsonObject().get("houseid").getAsString().equals(r.get("houseid")) && e.getAsJsonObject().get("theotherguy").getAsString().equals(a.get("phone").getAsString()));
            if (a == null || r.getInt("status", -1) != 0) return reply(522, -1, "已拒绝");
            joinHouse(a, r.getInt("xqid", 0), r.getInt("houseid", 0), false);
            return reply(522, 0, "Success");
        });
        s.cmd(210, r -> {
            JsonObject o = reply(210, 0, "Success");
            o.addProperty("flush_time", s.data.has("qr_flush_time") ? s.data.get("qr_flush_time").getAsInt() : 60);
            return o;
        });
        s.cmd(192, r -> {
            JsonObject v = s.data.getAsJsonObject("version");
            JsonObject o = reply(192, 0, "Success");
            for (String k : v.keySet()) o.add(k, v.get(k));
            return o;
        });
        // main page: unread messages per module, property phone of a village, service modules
        s.route("/intellmanagerV3.0/app/message/message", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (String.valueOf(r.get("sysJyh")).equals(m.get("user").getAsString())) out.add(m);
            }
            return rest(200, "success", out);
        });
        s.route("/intellmanagerV3.0/app/message/project/phone/", r -> {
            String xq = r.path.substring("/intellmanagerV3.0/app/message/project/phone/".length()).split("/")[0];
            JsonObject v = s.find("villages", "xqid", xq);
            return v == null ? rest(404, "no village", null) : rest(200, "success", v.get("phone"));
        });
        // pictures: uploads (xUtils multipart "file" fields), head images (CMD 148 upload,
        // CMD 150 download, GET /head_image/{user}.png) and stored files under /files/
        s.route("/intellmanagerV3.0/upload/", r -> {
            JsonArray urls = new JsonArray();
            for (java.util.Map.Entry<String, byte[]> f : r.uploads) {
                String name = System.nanoTime() + "_" + f.getKey();
                s.files.put(name, f.getValue());
                urls.add(s.url() + "/files/" + name);
            }
            return rest(200, "success", urls);
        });
        s.route("/files/", r -> s.files.getOrDefault(r.path.substring("/files/".length()), new byte[0]));
        s.cmd(148, r -> {
            byte[] f = r.files.get("file");
            if (f == null || account(s, r.get("jyhid")) == null) return reply(148, 1, "上传失败");
            s.files.put("head_" + account(s, r.get("jyhid")).get("username").getAsString(), f);
            return reply(148, 0, "Success");
        });
        s.cmd(150, r -> {
            JsonObject a = account(s, r.get("jyhid"));
            byte[] f = s.files.get(r.getInt("type", 1) == 1 && a != null ? "head_" + a.get("username").getAsString() : String.valueOf(r.get("jyhid")));
            return f != null ? f : new byte[0];
        });
        s.route("/head_image/", r -> {
            byte[] f = s.files.get("head_" + r.path.substring("/head_image/".length()).replace(".png", ""));
            return f != null ? f : new byte[0];
        });
        s.route("/intellmanagerV3.0/app/module/auth/", r -> {
            JsonObject modules = s.data.getAsJsonObject("modules");
            JsonObject a = account(s, r.path.substring(r.path.lastIndexOf('/') + 1));
            // residents (an account with a house) get the residents' services; guests and visitors without a house the guests' ones
            boolean resident = a != null && a.getAsJsonArray("houses").size() > 0;
            return rest(200, "success", modules.get(resident ? "users" : "guests"));
        });
    }

    private static Object login(BackendStub s, BackendStub.Request r) {
        String name = r.get("username"), pwd = r.get("password");
        if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty()) return reply(500, 1, "请输入账号和密码");
        JsonObject a = account(s, name);
        if (a == null) return reply(500, 3, "账号不存在");
        if (!pwd.equals(a.get("password").getAsString())) return reply(500, 2, "密码错误");
        return loginBean(s, a, 500);
    }

    /** The account whose username or phone is `name`. */
    public static JsonObject account(BackendStub s, String name) {
        JsonObject a = s.find("accounts", "username", name);
        return a != null ? a : s.find("accounts", "phone", name);
    }

    /** Joins an account to a house (once): family invite answered, house application passed; as its owner when `owner` (a passed 产权人 application), like the seed's owners. */
    static void joinHouse(JsonObject a, int xqid, int houseid, boolean owner) {
        JsonObject h = null;
        for (JsonElement e : a.getAsJsonArray("houses")) {
            if (e.getAsJsonObject().get("xqid").getAsInt() == xqid && e.getAsJsonObject().get("houseid").getAsInt() == houseid) h = e.getAsJsonObject();
        }
        if (h == null) {
            h = new JsonObject();
            h.addProperty("xqid", xqid);
            h.addProperty("houseid", houseid);
            h.addProperty("type", 2);
            a.getAsJsonArray("houses").add(h);
        }
        if (owner) {
            h.addProperty("memberType", 1); // CMD 158: the house's owner adds and removes members
            a.addProperty("owner", 1);      // the login's owner flag: 我的房屋 and the review list (recordApply)
        }
    }

    /** The LoginBean JSON of an account: flags, one params entry per house, SIP account. */
    static JsonObject loginBean(BackendStub s, JsonObject a, int cmd) {
        JsonObject o = reply(cmd, 0, "Success");
        o.add("username", a.get("username"));
        for (String k : new String[]{"owner", "elevator", "qr_code", "bluetooth", "isjzy"}) o.addProperty(k, a.has(k) ? a.get(k).getAsInt() : 0);
        JsonArray params = new JsonArray();
        for (JsonElement h : a.getAsJsonArray("houses")) {
            JsonObject house = h.getAsJsonObject();
            JsonObject v = s.find("villages", "xqid", house.get("xqid").getAsString());
            JsonObject p = new JsonObject();
            p.add("xqid", house.get("xqid"));
            p.add("houseid", house.get("houseid"));
            p.addProperty("type", house.has("type") ? house.get("type").getAsInt() : 2);
            p.add("jyhidhost", a.get("username"));
            p.add("jyhidclient", a.get("username"));
            for (String k : new String[]{"passcard", "passcardid"}) if (house.has(k)) p.add(k, house.get(k));
            if (v != null) {
                p.add("xqname", v.get("xqname"));
                p.add("accssipid", v.get("accssipid"));
                p.add("Detail", v.has("doors") ? v.get("doors") : new JsonArray());
                for (JsonElement e : v.getAsJsonArray("houses")) {
                    if (e.getAsJsonObject().get("houseid").getAsInt() == house.get("houseid").getAsInt()) p.add("housename", e.getAsJsonObject().get("housename"));
                }
            }
            params.add(p);
        }
        o.add("params", params);
        JsonArray cards = new JsonArray(); // pass cards other users handed to this account
        for (JsonElement e : s.list("passes")) if (a.get("username").equals(e.getAsJsonObject().get("jyhidclient"))) cards.add(e);
        o.add("passcards", cards);
        o.add("sip_account", a.get("sip_account"));
        o.add("sip_pwd", a.get("sip_pwd"));
        o.add("sip_domain", s.data.getAsJsonObject("sip").get("domain"));
        return o;
    }

    static JsonArray userVillages(BackendStub s, JsonObject a) {
        JsonArray out = new JsonArray();
        if (a == null) return out;
        for (JsonElement h : a.getAsJsonArray("houses")) {
            JsonObject v = s.find("villages", "xqid", h.getAsJsonObject().get("xqid").getAsString());
            if (v == null) continue;
            JsonObject d = new JsonObject();
            d.add("xqid", v.get("xqid"));
            d.add("xqname", v.get("xqname"));
            if (!out.contains(d)) out.add(d);
        }
        return out;
    }

    private static JsonObject setField(BackendStub s, BackendStub.Request r, int cmd, String key, JsonElement value) {
        JsonObject a = account(s, r.get("username"));
        if (a == null) return reply(cmd, 3, "账号不存在");
        a.add(key, value);
        return reply(cmd, 0, "Success");
    }

    static JsonObject smsStore(BackendStub s) {
        if (!s.data.has("sms")) s.data.add("sms", new JsonObject());
        return s.data.getAsJsonObject("sms");
    }

    /** Keeps a new 6-digit code for the phone (tests read it from data.sms). */
    private static JsonObject sendCode(BackendStub s, int cmd, String mobile) {
        smsStore(s).addProperty(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return reply(cmd, 0, "Success");
    }

    private static boolean codeMatches(BackendStub s, String mobile, String code) {
        JsonObject sms = smsStore(s);
        return mobile != null && code != null && sms.has(mobile) && code.equals(sms.get(mobile).getAsString());
    }

    private static JsonObject withMsg(JsonObject o) {
        o.add("msg", o.get("resultNote"));
        return o;
    }
}
