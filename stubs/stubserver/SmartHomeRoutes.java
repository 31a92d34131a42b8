// Stand-in routes for the smart-home and voice area: whole-home mode (smart/scene/...), HDL scenes
// bound to a mode (smart/hdl/screen/query|save), the users' HDL/DC setups (smart/{hdl,dc}/project/list), DC gateway control/status/scenes (smart/dc/...),
// camera defence (ys/device/defence), meter readings (/PLJRGYL/energy/...), the voice ASR/NLP upload (/speech/api/voice/asr/...), and the
// interest tribes (TribeRoutes). Stored under "smartHome" (mode, hdl and dc projects, hdlScenes, modeScenes by pattern,
// dcStatus by device id, cameras) and "voice" ("reply": the NLP answer to give next; requests kept).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubserver.BackendStub.rest;

public final class SmartHomeRoutes {
    private static final String P = "/intellmanagerV3.0/app/";

    private SmartHomeRoutes() {
    }

    public static void register(BackendStub s) {
        TribeRoutes.register(s);
        // the user's camera cloud account (ysAccounts, see ShellRoutes' ys/account/create), then its token by that account id
        s.route(P + "ys/account/check", r -> s.find("ysAccounts", "accountName", r.get("systemJyh")) == null
                ? rest(110, "未开通", null) : rest(200, "success", s.find("ysAccounts", "accountName", r.get("systemJyh")).get("accountId")));
        s.route(P + "ys/account/token/get", r -> s.find("ysAccounts", "accountId", r.get("auth")) == null
                ? rest(404, "no account", null) : rest(200, "success", s.find("ysAccounts", "accountId", r.get("auth")).get("accessToken")));
        s.route(P + "smart/scene/status", r -> rest(200, "success", home(s).has("mode") ? home(s).get("mode") : new com.google.gson.JsonPrimitive(1)));
        s.route(P + "smart/scene/set", r -> {
            home(s).addProperty("mode", r.getInt("mode", 1));
            return rest(200, "success", null);
        });
        s.route(P + "smart/scene/status/list", r -> { // each camera's defence in the asked mode
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(home(s), "cameras")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (c.has("defence" + r.get("patternType"))) c.add("isDefence", c.get("defence" + r.get("patternType")));
                out.add(c);
            }
            return rest(200, "success", out);
        });
        s.route(P + "ys/device/defence", r -> {
            for (JsonElement e : arr(home(s), "cameras")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("deviceSerial").getAsString().equals(r.get("deviceSerial"))) c.addProperty("defence" + r.get("mode"), r.getInt("isDefence", 0));
            }
            return rest(200, "success", null);
        });
        // requestType 3: scenes of the mode; 4: scenes not yet in it; 2 adds / 1 removes the rows
        // sent as content ([xqId, mainId, 2, 0, sceneId] each) from smartHome.hdlScenes
        s.route(P + "smart/hdl/screen/", r -> {
            JsonObject modes = obj(home(s), "modeScenes");
            String pattern = String.valueOf(r.getInt("patternType", 1));
            if (!modes.has(pattern)) modes.add(pattern, new JsonArray());
            JsonArray mine = modes.getAsJsonArray(pattern);
            int type = r.getInt("requestType", 3);
            if (type == 1 || type == 2) {
                JsonElement rows = r.get("content") == null ? new JsonArray() : JsonParser.parseString(r.get("content"));
                for (JsonElement row : rows.getAsJsonArray()) {
                    JsonElement id = row.isJsonArray() ? row.getAsJsonArray().get(4) : row.getAsJsonObject().get("id");
                    for (int i = mine.size() - 1; i >= 0; i--) if (mine.get(i).getAsJsonObject().get("id").getAsInt() == id.getAsInt()) mine.remove(i);
                    for (JsonElement e : arr(home(s), "hdlScenes")) if (type == 2 && e.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) mine.add(e);
                }
                return rest(200, "success", mine);
            }
            if (type == 3) return rest(200, "success", mine);
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(home(s), "hdlScenes")) if (!mine.contains(e)) out.add(e);
            return rest(200, "success", out);
        });
        // the smart-home setups of the user's houses: smartHome.hdl / smartHome.dc projects whose
        // xqid and main.mainId (the house) are among the account's houses
        for (String kind : new String[]{"hdl", "dc"}) s.route(P + "smart/" + kind + "/project/list", r -> {
            JsonObject account = s.find("accounts", "username", r.get("systemJyh"));
            JsonArray out = new JsonArray();
            if (account != null) for (JsonElement e : arr(home(s), kind)) {
                JsonObject p = e.getAsJsonObject();
                for (JsonElement h : account.has("houses") ? account.getAsJsonArray("houses") : new JsonArray()) {
                    if (h.getAsJsonObject().get("xqid").getAsInt() == p.get("xqid").getAsInt()
                            && h.getAsJsonObject().get("houseid").getAsInt() == p.getAsJsonObject("main").get("mainId").getAsInt()) out.add(p);
                }
            }
            return account == null ? rest(110, "用户不存在", null) : rest(200, "success", out);
        });
        // DC gateway: {uuid, commands:[{id, properties}]}; status answers data.payload.devices[]
        s.route(P + "smart/dc/control", r -> {
            JsonObject bean = JsonParser.parseString(r.get("body")).getAsJsonObject();
            JsonObject status = obj(home(s), "dcStatus");
            for (JsonElement c : bean.getAsJsonArray("commands")) {
                String id = c.getAsJsonObject().get("id").getAsString();
                JsonObject props = obj(status, id);
                JsonElement p = c.getAsJsonObject().get("properties");
                if (p != null && p.isJsonObject()) for (String k : p.getAsJsonObject().keySet()) {
                    if (k.matches("open|close|stop")) props.addProperty("curtain", k); // curtain actions come as {"open": ""}
                    else props.add(k, p.getAsJsonObject().get(k));
                }
            }
            return rest(200, "success", null);
        });
        s.route(P + "smart/dc/status", r -> {
            JsonArray devices = new JsonArray();
            JsonObject status = obj(home(s), "dcStatus");
            String asked = r.get("commands") == null ? "" : r.get("commands"); // [{id}...] of the devices asked for
            for (String id : status.keySet()) {
                if (!asked.isEmpty() && !asked.contains("\"" + id + "\"")) continue;
                JsonObject d = new JsonObject();
                d.addProperty("id", id);
                JsonObject props = status.getAsJsonObject(id).deepCopy();
                props.addProperty("thirdId", id);
                d.add("properties", props);
                devices.add(d);
            }
            JsonObject payload = new JsonObject();
            payload.add("devices", devices);
            JsonObject data = new JsonObject();
            data.add("payload", payload);
            return rest(200, "success", data);
        });
        s.route(P + "smart/dc/scene", r -> {
            arr(home(s), "scenesRun").add(JsonParser.parseString(r.get("body")));
            return rest(200, "success", null);
        });
        // meter readings of a house: smartHome.energy[{houseId, waterData, eletricData, temperatureData}]
        s.route("/PLJRGYL/energy/device/data/log", r -> {
            for (JsonElement e : arr(home(s), "energy")) {
                if (e.getAsJsonObject().get("houseId").getAsString().equals(r.get("houseId"))) return rest(200, "success", e);
            }
            JsonObject none = new JsonObject();
            none.add("waterData", new JsonArray());
            return rest(200, "success", none);
        });
        s.route("/speech/api/voice/asr/", r -> {
            JsonObject voice = obj(s.data, "voice");
            JsonObject req = new JsonObject();
            req.addProperty("openId", r.get("openId"));
            req.addProperty("bytes", r.files.containsKey("file") ? r.files.get("file").length : 0);
            arr(voice, "requests").add(req);
            if (voice.has("reply")) return voice.get("reply");
            JsonObject data = new JsonObject();
            data.addProperty("text", "");
            JsonObject o = new JsonObject();
            o.addProperty("code", 204);
            o.addProperty("message", "没有听清，请再说一遍");
            o.add("data", data);
            return o;
        });
    }

    private static JsonObject home(BackendStub s) {
        return obj(s.data, "smartHome");
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }
}
