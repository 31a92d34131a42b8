// Stand-in routes for the door / pass / intercom / camera area (area B) of the app's backends:
// door QR and remote opening (CMD 412, /app/door/...), open history, elevators (CMD 424/426),
// access cards (/app/house/card/entity/...), visitor passes (CMD 156/160/188), car passes
// (/app//park/...), contacts and calls (CMD 144/146/154/172/176/202/212, UbiHttpPosts 528-540, the SIP stand-in's log of ended calls),
// family members (CMD 224, invitations CMD 520), door cameras (/app/door/camera/..., /app/message/hw/list) and the
// camera cloud's devices, shares and detectors (ys/device/..., ys/detector/..., and the cloud's /api/lapp/device/list).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import static stubserver.BackendStub.reply;
import static stubserver.BackendStub.rest;

public final class DoorRoutes {
    private static final String REST = "/intellmanagerV3.0/app/";
    private static final String[] GROUPS = {"", "物业", "家人", "好友", "好邻居"};

    private DoorRoutes() {
    }

    public static void register(BackendStub s) {
        // ---- doors
        s.route(REST + "door/get/qr", r -> rest(200, "ok", new JsonPrimitive("qr:" + r.get("projectId") + ":" + r.get("houseId") + ":" + r.get("passCardId") + ":" + now())));
        s.route(REST + "door/temporary/pass_card/qr/", r -> rest(200, "ok", new JsonPrimitive("visitor:" + last(r.path) + ":" + now())));
        // a door of the village of one of the user's houses opens (and is logged); any other fails
        s.cmd(412, r -> {
            boolean open = logOpen(s, r.get("jyhid"), r.getInt("houseid", 0), r.get("deviceId"), "远程开门");
            JsonObject o = reply(412, open ? 0 : 1, open ? "Success" : "无此门");
            o.addProperty("openResult", open ? 1 : 0);
            return o;
        });
        s.route(REST + "door/remote/open", r -> logOpen(s, r.get("talletorJyh"), r.getInt("houseId", 0), r.get("deviceId"), "远程开门")
                ? rest(200, "ok", new JsonPrimitive("开门成功")) : rest(500, "开门失败，无此门", null));
        s.route(REST + "door/open/history", r -> rest(200, "ok", where(s.list("doorOpenLogs"), "jyhid", r.get("systemJyh"))));
        // ---- elevators: sections of the user's villages (of the sent xqid only, when one is sent); isAdmin for users in liftAdmins
        s.cmd(424, r -> {
            JsonObject a = s.find("accounts", "username", r.get("jyhid"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("lifts")) if (a != null && hasVillage(a, e.getAsJsonObject().get("xqid").getAsInt())
                    && (r.get("xqid") == null || r.get("xqid").equals(e.getAsJsonObject().get("xqid").getAsString()))) out.add(e);
            JsonObject o = reply(424, 0, "Success");
            o.addProperty("data", out.toString());
            o.addProperty("isAdmin", s.list("liftAdmins").contains(new JsonPrimitive(String.valueOf(r.get("jyhid")))) ? 1 : 0);
            return o;
        });
        // only an admin of the lift's village calls it to a floor
        s.cmd(426, r -> {
            JsonObject a = s.find("accounts", "username", r.get("jyhid"));
            JsonObject lift = s.find("lifts", "sectionId", r.get("sectionId"));
            if (a == null || lift == null || !hasVillage(a, lift.get("xqid").getAsInt()) || r.get("floor") == null
                    || !s.list("liftAdmins").contains(new JsonPrimitive(r.get("jyhid")))) return reply(426, 1, "无权呼梯");
            s.list("liftCalls").add(BackendStub.GSON.toJsonTree(r.form));
            return reply(426, 0, "Success");
        });
        // ---- access cards
        s.route(REST + "house/card/entity/list/", r -> rest(200, "ok", where(s.list("cards"), "talletorJyh", last(r.path))));
        s.route(REST + "house/card/entity/unbind/", r -> {
            String[] p = r.path.substring((REST + "house/card/entity/unbind/").length()).split("/");
            boolean removed = remove(s.list("cards"), c -> c.get("talletorJyh").getAsString().equals(p[0]) && c.get("cardNum").getAsString().equals(p[1]));
            return rest(removed ? 200 : 500, removed ? "解绑成功" : "无此卡", null);
        });
        BackendStub.Route bind = r -> {
            JsonObject c = new JsonObject();
            c.addProperty("cardNum", Long.parseLong(r.get("cardNum")));
            JsonObject a = s.find("accounts", "username", r.get("talletorJyh"));
            c.addProperty("bindUser", a == null ? r.get("talletorJyh") : a.get("nickname").getAsString());
            c.addProperty("useUser", r.get("name"));
            c.addProperty("phone", r.get("phone"));
            c.addProperty("houseId", r.getInt("houseId", 0));
            c.addProperty("houseName", houseName(s, r.getInt("houseId", 0)));
            c.addProperty("talletorJyh", r.get("talletorJyh"));
            s.list("cards").add(c);
            return rest(200, "绑定成功", null);
        };
        s.route(REST + "house/card/entity/bind", bind);
        s.route(REST + "/house/card/entity/bind", bind);
        // ---- visitor passes: passtype 2 for the issuer, 3 for the receiver
        s.cmd(160, r -> {
            JsonObject a = account(s, r.get("jyhid"));
            if (a == null) return reply(160, 3, "用户不存在");
            JsonObject o = reply(160, 0, "Success");
            o.addProperty("username", a.get("username").getAsString());
            o.addProperty("nickname", a.get("nickname").getAsString());
            return o;
        });
        s.cmd(156, r -> {
            String u = r.get("username");
            if ("1".equals(r.get("status"))) {
                remove(s.list("passes"), p -> u.equals(str(p, "jyhidhost")) || u.equals(str(p, "jyhidclient")));
                return reply(162, 0, "Success");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("passes")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (u.equals(str(p, "jyhidhost"))) p.addProperty("passtype", 2);
                else if (u.equals(str(p, "jyhidclient"))) p.addProperty("passtype", 3);
                else continue;
                out.add(p);
            }
            JsonObject o = reply(156, 0, "Success");
            JsonObject a = s.find("accounts", "username", u);
            o.addProperty("owner", a == null ? 0 : a.get("owner").getAsInt());
            o.addProperty("username", u);
            o.add("params", out);
            return o;
        });
        s.cmd(188, r -> {
            String u = r.get("jyhid");
            boolean removed = remove(s.list("passes"), p -> r.get("passcardid").equals(str(p, "passcardid")) && (u.equals(str(p, "jyhidhost")) || u.equals(str(p, "jyhidclient"))));
            return removed ? reply(188, 0, "Success") : reply(188, 1, "无此通行证");
        });
        // ---- car passes: method 1 issued by systemJyh, 2 received; status 1 recalled, 2 expired
        BackendStub.Route addCar = r -> {
            JsonObject p = new JsonObject();
            p.addProperty("passcardId", nextId(s.list("carPasses"), "passcardId"));
            p.addProperty("carNumber", r.get("carNumber"));
            p.addProperty("jyhIdHost", r.get("jyhIdHost"));
            // the user types the other party's phone; the pass is kept under the account found for it
            JsonObject a = account(s, r.get("jyhIdClient"));
            p.addProperty("jyhIdClient", a == null ? r.get("jyhIdClient") : a.get("username").getAsString());
            p.addProperty("clientName", a == null ? r.get("jyhIdClient") : a.get("nickname").getAsString());
            p.addProperty("startTime", r.get("startTime"));
            p.addProperty("endTime", r.get("endTime"));
            p.addProperty("remark", r.get("remark"));
            JsonObject v = s.find("villages", "xqid", r.get("xqId"));
            p.addProperty("propertyName", v == null ? "" : v.get("xqname").getAsString());
            p.addProperty("status", 0);
            p.addProperty("useCount", 0);
            s.list("carPasses").add(p);
            return rest(200, "授权成功", null);
        };
        s.route(REST + "/park/passcard", addCar);
        s.route(REST + "park/passcard", addCar);
        BackendStub.Route checkCar = r -> {
            // a pass not recalled whose end time has passed is expired
            for (JsonElement e : s.list("carPasses")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("status").getAsInt() == 0 && str(p, "endTime").compareTo(now()) < 0) p.addProperty("status", 2);
            }
            return rest(200, "ok", where(s.list("carPasses"), "2".equals(r.get("method")) ? "jyhIdClient" : "jyhIdHost", r.get("systemJyh")));
        };
        s.route(REST + "/park/checkPasscard", checkCar);
        s.route(REST + "park/checkPasscard", checkCar);
        BackendStub.Route recallCar = r -> {
            boolean recalled = false;
            for (JsonElement e : s.list("carPasses")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "passcardId").equals(r.get("passcardId")) && str(p, "jyhIdHost").equals(r.get("systemJyh")) && p.get("status").getAsInt() == 0) {
                    p.addProperty("status", 1);
                    recalled = true;
                }
            }
            return recalled ? rest(200, "撤回成功", null) : rest(500, "无可撤回的通行证", null);
        };
        s.route(REST + "/park/recallPasscard", recallCar);
        s.route(REST + "park/recallPasscard", recallCar);
        BackendStub.Route delCar = r -> {
            String u = r.get("systemJyh"), id = r.get("passcardId"), who = "2".equals(r.get("method")) ? "jyhIdClient" : "jyhIdHost";
            boolean removed = remove(s.list("carPasses"), p -> (id == null || id.equals(str(p, "passcardId"))) && u.equals(str(p, who)));
            return removed ? rest(200, "删除成功", null) : rest(500, "无此通行证", null);
        };
        s.route(REST + "/park/delPasscard", delCar);
        s.route(REST + "park/delPasscard", delCar);
        // ---- contacts: cards {jyhhost, type 1 物业 / 2 家人 / 3 好友 / 4 好邻居, cardname, Detail[...]}
        s.cmd(144, r -> {
            String u = r.get("jyhid");
            JsonArray groups = new JsonArray();
            for (int t = 1; t < GROUPS.length; t++) {
                JsonArray data = new JsonArray();
                for (JsonElement e : s.list("contacts")) {
                    JsonObject c = e.getAsJsonObject();
                    if (u.equals(str(c, "jyhhost")) && c.get("type").getAsInt() == t) data.add(c);
                }
                if (data.size() == 0) continue;
                JsonObject g = new JsonObject();
                g.addProperty("name", GROUPS[t]);
                g.add("data", data);
                groups.add(g);
            }
            JsonObject o = reply(144, 0, "Success");
            o.add("params", groups);
            return o;
        });
        // result -1: the card name is taken; -2: a phone row is no registered user ("wrongcode")
        s.cmd(146, r -> {
            JsonObject c = contact(r);
            for (JsonElement e : s.list("contacts")) {
                if (str(e.getAsJsonObject(), "jyhhost").equals(r.get("jyhhost")) && str(e.getAsJsonObject(), "cardname").equals(r.get("cardname"))) return reply(146, -1, "组名已存在");
            }
            String wrong = resolve(s, c);
            if (wrong != null) {
                JsonObject o = reply(146, -2, "用户不存在");
                o.addProperty("wrongcode", wrong);
                return o;
            }
            s.list("contacts").add(c);
            return reply(146, 0, "Success");
        });
        s.cmd(172, r -> {
            String u = r.get("jyhhost");
            boolean delete = r.getInt("delete", 0) == 1;
            String name = delete ? r.get("cardname") : r.get("old_cardname");
            String type = delete ? r.get("type") : r.get("old_type");
            remove(s.list("contacts"), c -> u.equals(str(c, "jyhhost")) && str(c, "cardname").equals(name) && str(c, "type").equals(type));
            if (!delete) {
                JsonObject c = contact(r);
                resolve(s, c);
                s.list("contacts").add(c);
            }
            return reply(172, 0, "Success");
        });
        s.cmd(154, r -> {
            JsonObject a = s.find("accounts", "username", r.get("jyhid"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("villages")) {
                JsonObject v = e.getAsJsonObject();
                if (a == null || a.getAsJsonArray("houses").size() > 0 && !hasVillage(a, v.get("xqid").getAsInt())) continue; // no house yet: any village
                JsonObject x = new JsonObject();
                x.addProperty("name", v.get("xqname").getAsString());
                x.addProperty("xqid", v.get("xqid").getAsInt());
                x.addProperty("administrator", str(v, "accssipid"));
                out.add(x);
            }
            JsonObject o = reply(154, 0, "Success");
            o.add("Detail", out);
            return o;
        });
        s.cmd(176, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("contacts")) {
                JsonObject c = e.getAsJsonObject();
                if (!r.get("jyhid").equals(str(c, "jyhhost")) || !c.has("Detail")) continue;
                for (JsonElement d : c.getAsJsonArray("Detail")) {
                    JsonObject x = d.getAsJsonObject().deepCopy();
                    x.addProperty("cardname", str(c, "cardname"));
                    x.addProperty("type", c.get("type").getAsInt());
                    out.add(x);
                }
            }
            JsonObject o = reply(176, 0, "Success");
            o.add("params", out);
            return o;
        });
        s.cmd(540, r -> {
            for (JsonElement e : s.list("contacts")) {
                JsonObject c = e.getAsJsonObject();
                // types 1 and 2 are asked by their first entry's username, the others by the card name
                String name = (r.get("type").equals("1") || r.get("type").equals("2")) && c.has("Detail") && c.getAsJsonArray("Detail").size() > 0
                        ? str(c.getAsJsonArray("Detail").get(0).getAsJsonObject(), "username") : str(c, "cardname");
                if (r.get("username").equals(str(c, "jyhhost")) && r.get("cardname").equals(name) && r.get("type").equals(str(c, "type"))) {
                    JsonObject o = c.deepCopy();
                    o.add("result", new JsonPrimitive(0));
                    return o;
                }
            }
            return reply(540, 1, "无此联系人");
        });
        // ---- calls {jyhid, cid, type, calldate, dest, duration, talktime, redpoint, nickname, theguy, theguy_id}
        s.cmd(202, r -> calls(s, 202, r.get("jyhid")));
        s.cmd(528, r -> calls(s, 528, r.get("username")));
        s.cmd(530, r -> calls(s, 530, r.get("username")));
        // the SIP server's log of each ended call (the SIP stand-in reports it): a row for the user's account, the other party named from the store
        s.route("/sip/calllog", r -> {
            JsonObject a = s.find("accounts", "sip_account", r.get("user"));
            boolean in = "Incoming".equals(r.get("dir"));
            JsonObject c = new JsonObject();
            c.addProperty("jyhid", a == null ? r.get("user") : str(a, "username"));
            c.addProperty("cid", nextId(s.list("calls"), "cid"));
            c.addProperty("type", (in ? 3 : 1) + ("true".equals(r.get("video")) ? 1 : 0));
            c.addProperty("calldate", now());
            c.addProperty("dest", in ? r.get("user") : r.get("peer"));
            c.addProperty("duration", r.getInt("duration", 0));
            c.addProperty("talktime", r.getInt("talktime", 0));
            c.addProperty("redpoint", in && r.getInt("talktime", 0) == 0 ? 1 : 0);
            c.addProperty("nickname", partyName(s, r.get("peer")));
            c.addProperty("theguy", r.get("peer"));
            c.addProperty("theguy_id", r.get("peer"));
            s.list("calls").add(c);
            return rest(200, "ok", null);
        });
        s.cmd(212, r -> {
            boolean removed = remove(s.list("calls"), c -> r.get("jyhid").equals(str(c, "jyhid")) && (r.get("calldate") == null || r.get("calldate").equals(str(c, "calldate"))));
            return removed ? reply(212, 0, "Success") : reply(212, 1, "无此记录");
        });
        s.cmd(532, r -> {
            for (JsonElement e : s.list("calls")) if (str(e.getAsJsonObject(), "cid").equals(r.get("cid"))) e.getAsJsonObject().addProperty("redpoint", 0);
            return reply(532, 0, "Success");
        });
        s.cmd(534, r -> {
            JsonObject o = reply(534, 0, "Success");
            o.add("params", where(where(s.list("calls"), "jyhid", r.get("jyhid")), "theguy_id", r.get("other")));
            return o;
        });
        s.cmd(536, r -> {
            s.list("blacklist").add(BackendStub.GSON.toJsonTree(r.form));
            return reply(536, 0, "Success");
        });
        // code 1: a registered user's number ("xqid_" + number as the dial pad sends it); else a house / group number
        s.cmd(538, r -> reply(538, account(s, r.get("mobile").substring(r.get("mobile").indexOf('_') + 1)) == null ? 0 : 1, "Success"));
        // ---- family member added by an owner (AddFolkActivity's form carries CMD 224)
        // result -2: the number is not registered, -1: already a member of the house
        s.cmd(224, r -> {
            JsonObject invitee = account(s, r.get("theotherguy"));
            if (invitee == null) return reply(224, -2, "未注册");
            if (hasHouse(invitee, r.getInt("houseid", 0))) return reply(224, -1, "已是成员");
            for (JsonElement e : s.list("folkMembers")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "houseid").equals(r.get("houseid")) && str(m, "theotherguy").equals(r.get("theotherguy"))) return reply(224, -1, "已是成员");
            }
            s.list("folkMembers").add(BackendStub.GSON.toJsonTree(r.form));
            return reply(224, 0, "Success");
        });
        // invitations to the user (rows CMD 224 stored for its phone) whose house it has not joined yet
        s.cmd(520, r -> {
            JsonObject a = account(s, r.get("username"));
            JsonArray out = new JsonArray();
            int tid = 0;
            for (JsonElement e : s.list("folkMembers")) {
                JsonObject m = e.getAsJsonObject();
                tid++;
                if (a == null || !str(m, "theotherguy").equals(str(a, "phone")) || hasHouse(a, m.get("houseid").getAsInt())) continue;
                JsonObject host = s.find("accounts", "username", str(m, "jyhidhost"));
                JsonObject d = new JsonObject();
                d.addProperty("tid", tid);
                d.addProperty("xqid", m.get("xqid").getAsInt());
                d.addProperty("houseid", m.get("houseid").getAsInt());
                d.addProperty("jyhidhost", str(m, "jyhidhost"));
                d.addProperty("jyhidclient", str(a, "username"));
                d.addProperty("content", (host == null ? str(m, "jyhidhost") : str(host, "nickname")) + "邀请您成为" + houseName(s, m.get("houseid").getAsInt()) + "的成员");
                out.add(d);
            }
            JsonObject o = reply(520, 0, "Success");
            o.add("data", out);
            return o;
        });
        // ---- door cameras {jyhid, tid, camera_name, call_code, enable, time_enable}; snapshots {tid, picname, pictime, url}
        s.route(REST + "door/camera/list", r -> rest(200, "ok", where(s.list("doorCameras"), "jyhid", r.get("systemJyh"))));
        s.route(REST + "door/camera/messages/delete", r -> {
            // images: [{"pic": picname}, ...]
            java.util.Set<String> names = new java.util.HashSet<>();
            for (JsonElement e : JsonParser.parseString(r.get("images")).getAsJsonArray()) names.add(e.isJsonObject() ? str(e.getAsJsonObject(), "pic") : e.getAsString());
            boolean removed = remove(s.list("doorCameraMessages"), m -> str(m, "tid").equals(r.get("tid")) && names.contains(str(m, "picname")));
            return removed ? rest(200, "删除成功", null) : rest(500, "无此图片", null);
        });
        s.route(REST + "door/camera/messages", r -> rest(200, "ok", where(s.list("doorCameraMessages"), "tid", r.get("tid"))));
        s.route(REST + "door/camera/setting", r -> {
            JsonObject c = s.find("doorCameras", "tid", r.get("tid"));
            if (c == null) return rest(500, "无此摄像头", null);
            if (r.get("name") != null) c.addProperty("camera_name", r.get("name"));
            if (r.get("status") != null) c.addProperty("enable", r.get("status"));
            if (r.get("timeStatus") != null) c.addProperty("time_enable", r.get("timeStatus"));
            return rest(200, "设置成功", c);
        });
        s.route(REST + "message/hw/list", r -> {
            JsonArray out = new JsonArray();
            // the app sends one village id per house: each village answers once
            java.util.Set<String> xqids = new java.util.LinkedHashSet<>();
            for (String x : String.valueOf(r.get("xqids")).split(",")) xqids.add(x.trim());
            for (String x : xqids) out.addAll(where(s.list("hwMessages"), "xqid", x));
            return rest(200, "ok", out);
        });
        // ---- camera cloud devices {accountId, deviceSerial, deviceName, resourceType, validateCode, model, picUrl, status (1 online),
        // cameras [{channelNo, channelName}], shares [{accountId, name, headImage, permission}], detectors [{detectorSerial, location, ..., ipcSerial}]}
        s.route(REST + "ys/device/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("ysDevices"), "accountId", ysAccount(s, r.get("accessToken")))) {
                JsonObject d = e.getAsJsonObject(), o = new JsonObject();
                o.add("deviceName", d.get("deviceName"));
                o.add("resourceId", d.get("deviceSerial"));
                o.add("resourceType", d.get("resourceType"));
                o.add("validateCode", d.get("validateCode"));
                out.add(o);
            }
            return rest(200, "success", out);
        });
        // the cloud's open API that the SDK stand-in (EZOpenSDK.getDeviceList) asks: a page of the token's devices with their cameras
        s.route("/api/lapp/device/list", r -> {
            JsonObject a = s.find("ysAccounts", "accessToken", r.get("accessToken")), o = new JsonObject();
            o.addProperty("code", a == null ? "10002" : "200");
            o.addProperty("msg", a == null ? "accessToken异常或过期" : "操作成功");
            if (a == null) return o;
            JsonArray all = where(s.list("ysDevices"), "accountId", str(a, "accountId")), data = new JsonArray();
            int size = r.getInt("pageSize", 10), from = r.getInt("pageStart", 0) * size;
            for (int i = from; i < Math.min(all.size(), from + size); i++) {
                JsonObject d = all.get(i).getAsJsonObject(), e = new JsonObject();
                e.add("deviceSerial", d.get("deviceSerial"));
                e.add("deviceName", d.get("deviceName"));
                e.add("deviceType", d.get("model"));
                e.add("status", d.get("status"));
                e.add("cameras", d.get("cameras"));
                data.add(e);
            }
            o.add("data", data);
            return o;
        });
        // body: {accountId, showName, resource: [{resourceId, toAccountId, toShowName, permission, ...}]}; 112: already shared
        s.route(REST + "ys/device/share", r -> {
            JsonObject body = JsonParser.parseString(r.get("body")).getAsJsonObject();
            String owner = ysAccount(s, str(body, "accountId"));
            for (JsonElement e : body.getAsJsonArray("resource")) {
                JsonObject res = e.getAsJsonObject();
                JsonObject d = ysDevice(s, str(res, "resourceId"));
                if (d == null || !owner.equals(str(d, "accountId"))) return rest(10003, "设备不存在", null);
                if (where(d.getAsJsonArray("shares"), "accountId", str(res, "toAccountId")).size() > 0) return rest(112, "用户已被分享", null);
                JsonObject share = new JsonObject();
                share.add("accountId", res.get("toAccountId"));
                share.add("name", res.get("toShowName"));
                share.addProperty("headImage", "");
                share.add("permission", res.get("permission"));
                d.getAsJsonArray("shares").add(share);
            }
            return rest(200, "success", null);
        });
        s.route("/intellmanagerV3.0/ys/device/share/list", r -> {
            JsonObject d = ysDevice(s, r.get("resourceId"));
            if (d == null || !str(d, "accountId").equals(ysAccount(s, r.get("accountId")))) return rest(10003, "设备不存在", null);
            JsonObject o = new JsonObject();
            o.addProperty("type", "1");
            o.addProperty("number", d.getAsJsonArray("shares").size());
            o.add("list", d.getAsJsonArray("shares"));
            return rest(200, "success", o);
        });
        s.route(REST + "ys/device/share/delete", r -> {
            JsonObject d = ysDevice(s, r.get("resourceId"));
            if (d == null) return rest(10003, "设备不存在", null);
            return remove(d.getAsJsonArray("shares"), x -> str(x, "accountId").equals(r.get("accountId"))) ? rest(200, "success", null) : rest(50000, "无此分享", null);
        });
        s.route(REST + "ys/device/capture", r -> {
            JsonObject d = ysDevice(s, r.get("deviceSerial"));
            return d == null ? rest(10003, "设备不存在", null) : rest(200, "success", new JsonPrimitive(str(d, "picUrl") + "?channelNo=" + r.get("channelNo") + "&t=" + System.currentTimeMillis()));
        });
        // the camera a detector is linked to: its device info, also at the top level (the app reads the reply as one bean)
        s.route(REST + "ys/detector/bindIpc", r -> {
            JsonObject det = ysDetector(s, r.get("deviceSerial"), r.get("detectorSerial"));
            JsonObject ipc = det == null ? null : ysDevice(s, str(det, "ipcSerial"));
            if (ipc == null) return rest(500, "未关联摄像头", null);
            JsonObject info = new JsonObject();
            for (String k : new String[]{"deviceSerial", "deviceName", "model"}) info.add(k, ipc.get(k));
            info.addProperty("status", 1);
            JsonObject o = rest(200, "success", info.deepCopy());
            for (String k : info.keySet()) o.add(k, info.get(k));
            return o;
        });
        s.route(REST + "ys/detector/delete", r -> {
            JsonObject d = ysDevice(s, r.get("deviceSerial"));
            return d != null && remove(d.getAsJsonArray("detectors"), x -> str(x, "detectorSerial").equals(r.get("detectorSerial")))
                    ? rest(200, "success", null) : rest(500, "删除失败", null);
        });
        s.route(REST + "ys/detector/name", r -> {
            JsonObject det = ysDetector(s, r.get("deviceSerial"), r.get("detectorSerial"));
            if (det == null || r.get("name") == null || r.get("name").isEmpty()) return rest(500, "修改失败", null);
            det.addProperty("location", r.get("name"));
            return rest(200, "success", det);
        });
        // safeMode 0 at home, 1 away, 2 sleep
        s.route(REST + "ys/detector/status", r -> {
            JsonObject det = ysDetector(s, r.get("deviceSerial"), r.get("detectorSerial"));
            int mode = r.getInt("safeMode", -1);
            if (det == null || mode < 0 || mode > 2) return rest(500, "设置失败", null);
            det.addProperty(new String[]{"atHomeEnable", "outerEnable", "sleepEnable"}[mode], r.getInt("enable", 0));
            return rest(200, "success", det);
        });
    }

    /** The camera-cloud account of a token: the account whose access token it is, else the token itself (the app also sends the account id). */
    private static String ysAccount(BackendStub s, String token) {
        JsonObject a = s.find("ysAccounts", "accessToken", token);
        return a != null ? str(a, "accountId") : String.valueOf(token);
    }

    private static JsonObject ysDevice(BackendStub s, String serial) {
        return s.find("ysDevices", "deviceSerial", serial);
    }

    private static JsonObject ysDetector(BackendStub s, String deviceSerial, String detectorSerial) {
        JsonObject d = ysDevice(s, deviceSerial);
        if (d == null) return null;
        JsonArray found = where(d.getAsJsonArray("detectors"), "detectorSerial", detectorSerial);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private interface Test {
        boolean of(JsonObject o);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The account with this username or phone, or null. */
    private static JsonObject account(BackendStub s, String name) {
        JsonObject a = s.find("accounts", "username", name);
        return a != null ? a : s.find("accounts", "phone", name);
    }

    private static boolean hasVillage(JsonObject account, int xqid) {
        for (JsonElement h : account.getAsJsonArray("houses")) if (h.getAsJsonObject().get("xqid").getAsInt() == xqid) return true;
        return false;
    }

    private static boolean hasHouse(JsonObject account, int houseid) {
        for (JsonElement h : account.getAsJsonArray("houses")) if (h.getAsJsonObject().get("houseid").getAsInt() == houseid) return true;
        return false;
    }

    private static String houseName(BackendStub s, int houseid) {
        for (JsonElement v : s.list("villages")) {
            for (JsonElement h : v.getAsJsonObject().getAsJsonArray("houses")) {
                if (h.getAsJsonObject().get("houseid").getAsInt() == houseid) return v.getAsJsonObject().get("xqname").getAsString() + h.getAsJsonObject().get("housename").getAsString();
            }
        }
        return "";
    }

    /** The name of a SIP number: its account's nickname, else an address-book entry's, else none. */
    private static String partyName(BackendStub s, String sip) {
        JsonObject a = s.find("accounts", "sip_account", sip);
        if (a != null) return str(a, "nickname");
        for (JsonElement e : s.list("contacts")) {
            if (!e.getAsJsonObject().has("Detail")) continue;
            for (JsonElement d : e.getAsJsonObject().getAsJsonArray("Detail")) if (sip.equals(str(d.getAsJsonObject(), "username"))) return str(d.getAsJsonObject(), "nickname");
        }
        return "";
    }

    private static JsonArray where(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) if (str(e.getAsJsonObject(), key).equals(value)) out.add(e);
        return out;
    }

    private static boolean remove(JsonArray list, Test t) {
        boolean any = false;
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (t.of(it.next().getAsJsonObject())) {
                it.remove();
                any = true;
            }
        }
        return any;
    }

    private static int nextId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }

    /** Logs an opening of door deviceId by jyhid when the door is in the village of the user's house houseid; false otherwise. */
    private static boolean logOpen(BackendStub s, String jyhid, int houseid, String deviceId, String type) {
        JsonObject a = s.find("accounts", "username", jyhid);
        String door = null;
        for (JsonElement v : s.list("villages")) {
            boolean here = false;
            for (JsonElement h : v.getAsJsonObject().getAsJsonArray("houses")) here |= h.getAsJsonObject().get("houseid").getAsInt() == houseid;
            if (a == null || !hasHouse(a, houseid) || !here) continue;
            for (JsonElement d : v.getAsJsonObject().getAsJsonArray("doors")) if (str(d.getAsJsonObject(), "devid").equals(deviceId)) door = str(d.getAsJsonObject(), "name");
        }
        if (door == null) return false;
        JsonObject log = new JsonObject();
        log.addProperty("jyhid", jyhid);
        log.addProperty("nickname", a == null ? jyhid : a.get("nickname").getAsString());
        log.addProperty("opendate", now());
        log.addProperty("doorname", door);
        log.addProperty("type", type);
        s.list("doorOpenLogs").add(log);
        return true;
    }

    private static JsonObject contact(BackendStub.Request r) {
        JsonObject c = new JsonObject();
        c.addProperty("jyhhost", r.get("jyhhost"));
        c.addProperty("type", r.getInt("type", 3));
        c.addProperty("cardname", r.get("cardname"));
        c.addProperty("remark", r.get("remark"));
        c.addProperty("ino", r.getInt("ino", 1));
        c.addProperty("isblack", r.getInt("isblack", 0));
        c.addProperty("circleenabled", r.getInt("circleenabled", 1));
        c.add("Detail", r.get("Detail") == null ? new JsonArray() : JsonParser.parseString(r.get("Detail")));
        return c;
    }

    /** Phone rows the app uploads ({contact, type 1}) become the account's entry; house rows ({contact, type 2, remark "village-house"}) keep their text. Returns an unknown phone, or null. */
    private static String resolve(BackendStub s, JsonObject card) {
        for (JsonElement e : card.getAsJsonArray("Detail")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.has("contact")) continue;
            JsonObject a = d.get("type").getAsInt() == 1 ? account(s, str(d, "contact")) : null;
            if (d.get("type").getAsInt() == 1 && a == null) return str(d, "contact");
            d.addProperty("show_name", a == null ? str(d, "contact") : a.get("show_name").getAsString());
            if (a != null) {
                d.addProperty("username", a.get("username").getAsString());
                d.addProperty("nickname", a.get("nickname").getAsString());
                d.addProperty("phone", a.get("phone").getAsString());
            } else {
                d.addProperty("xqname", str(d, "remark").split("-")[0]);
            }
        }
        return null;
    }

    private static JsonObject calls(BackendStub s, int cmd, String user) {
        JsonObject o = reply(cmd, 0, "Success");
        o.add("params", where(s.list("calls"), "jyhid", user));
        return o;
    }
}
