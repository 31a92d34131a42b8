// Stand-in routes for the property services (area D) of the app's backends: the property home
// (/app/pm/index), repair orders (/app/repair/...), complaints and advice (/app/online/advice...),
// property bills and fee reminders (/app/pay/...), cars and parking spaces (/app/park/...), parking
// fees (V2 car/getCarCardFee, /app/car/getCarFeeRecord, /dnakeCar/..., /app/refill/card/...),
// online applications and facility bookings (/app/online/..., /app/room/info/...) and maintenance
// orders (/app/outletsReceipt/...). What the app posts is stored; lists come from the store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static stubserver.BackendStub.rest;

public final class PropertyRoutes {
    private static final String P = "/intellmanagerV3.0/app/";

    private PropertyRoutes() {
    }

    public static void register(BackendStub s) {
        // property home, as PropertyHomeAdapter's objType picks the row: the user's repair orders
        // (1), bills (2), online applications (3) and advice (4)
        s.route(P + "pm/index", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : propertyRepairs(mine(s, "pmRepairs", r.get("systemJyh")))) out.add(homeItem(1, e));
            for (JsonElement e : mine(s, "pmBills", r.get("systemJyh"))) out.add(homeItem(2, stringTimes(e)));
            for (JsonElement e : mine(s, "pmOnlineRecords", r.get("systemJyh"))) {
                JsonObject o = stringTimes(e);
                if (o.get("status").getAsInt() == 8) o.addProperty("status", 3); // the home list's 取消申请
                out.add(homeItem(3, o));
            }
            for (JsonElement e : mine(s, "pmAdvices", r.get("systemJyh"))) out.add(homeItem(4, stringTimes(e)));
            return ok(out);
        });
        // steward home: open repair orders (objType 1), unanswered advice (2), unpaid bills (3)
        s.route(P + "ps/index", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("pmRepairs"), "status", "0")) out.add(homeItem(1, e));
            for (JsonElement e : where(s.list("pmAdvices"), "status", "0")) out.add(homeItem(2, e));
            for (JsonElement e : where(s.list("pmBills"), "payStatus", "0")) out.add(homeItem(3, paymentRow(s, e.getAsJsonObject())));
            return ok(out);
        });
        s.route(P + "ps/getPropertyContact", r -> {
            JsonObject v = s.find("villages", "xqid", r.get("xqId"));
            return ok(new JsonPrimitive(v != null && v.has("phone") ? v.get("phone").getAsString() : ""));
        });

        // ---- repairs: type 1 my orders, 2 orders given to me as repairer, 3 all (manager)
        s.route(P + "repair/property/type", r -> ok(where(where(s.list("pmRepairTypes"), "xqId", r.get("xqId")), "type", r.get("type"))));
        s.route(P + "repair/shiwuType", r -> ok(where(where(s.list("pmAffairTypes"), "xqId", r.get("xqId")), "type", r.get("type"))));
        s.route(P + "repair/bill", r -> {
            // a property repair (no typeService) names one of its community's repair types
            if (r.get("typeService") == null && where(where(s.list("pmRepairTypes"), "xqId", r.get("xqId")), "id", r.get("typeId")).size() == 0) {
                return rest(500, "报修类型不存在", null);
            }
            JsonObject o = save(s, "pmRepairs", r);
            o.addProperty("orderId", "R" + o.get("id").getAsInt());
            o.addProperty("status", o.has("typeService") ? 1 : 0); // a maintenance order (its bill carries typeService) starts 待派单, a property repair 正在申请
            o.addProperty("cost", 0);
            o.addProperty("assessment", 0);
            o.addProperty("pay_status", 0);
            o.addProperty("propertyName", propertyName(s, r.get("xqId")));
            JsonObject v = s.find("villages", "xqid", r.get("xqId"));
            // the chat's peer and the call button's number: the SIP number of the community's access id
            // (sip:8001@host gives 8001, as FirstPage.extractSipId), under which the app keeps the property's texts
            if (v != null) o.addProperty("propertyPhone", v.get("accssipid").getAsString().replaceAll("^sip:|@.*$", ""));
            o.add("callOwner", o.get("systemJyh"));
            o.add("appointmentTime", millis(r.get("appointmentTime")));
            // a maintenance order names its price item: category serveId, item typeId
            JsonObject kind = s.find("pmServiceTypes", "id", r.get("serveId"));
            for (JsonElement e : kind == null ? new JsonArray() : kind.getAsJsonArray("warrantyTypeVOS")) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(r.get("typeId"))) continue;
                o.add("name", e.getAsJsonObject().get("serveName"));
                o.add("typeName", kind.get("name"));
                o.add("unitPrice", e.getAsJsonObject().get("unitPrice"));
            }
            return ok(o.get("id"));
        });
        s.route(P + "repair/getDetail", r -> {
            String type = String.valueOf(r.get("type"));
            if ("1".equals(type)) return unconfirmed(propertyRepairs(mine(s, "pmRepairs", r.get("systemJyh"))));
            if ("2".equals(type)) return unconfirmed(propertyRepairs(where(s.list("pmRepairs"), "receivingJyh", r.get("systemJyh"))));
            return unconfirmed(propertyRepairs(s.list("pmRepairs")));
        });
        // withdrawn: 9 for a maintenance order (its bill carries typeService), 3 for a property repair, as their screens read 已取消
        s.route(P + "repair/recall", r -> {
            JsonObject o = byId(s, "pmRepairs", r.get("repairId"));
            return set(s, "pmRepairs", r.get("repairId"), "status", new JsonPrimitive(o != null && o.has("typeService") ? 9 : 3));
        });
        s.route(P + "repair/bespeak", r -> set(s, "pmRepairs", r.get("repairId"), "appointmentTime", millis(r.get("appointmentTime"))));
        s.route(P + "repair/confirm", r -> {
            if (r.get("type") != null) return StaffRoutes.confirm(s, r);
            // PsWorkOrderMainActivity sends the order number (orderId), the detail screen the id
            JsonObject o = s.find("pmRepairs", "orderId", r.get("repairId"));
            if (o == null) o = byId(s, "pmRepairs", r.get("repairId"));
            if (o == null) return rest(404, "not found", null);
            o.addProperty("endTime", System.currentTimeMillis()); // 完成时间: now, in millis as the beans' endTime (Long)
            o.addProperty("status", 2);
            return ok(null);
        });
        s.route(P + "repair/modifyCost", r -> set(s, "pmRepairs", r.get("repairId"), "cost", prim(r.get("cost"))));
        s.route(P + "assessment/repair", r -> {
            JsonObject o = byId(s, "pmRepairs", r.get("repairId"));
            if (o == null) return rest(404, "no such order", null);
            o.addProperty("assessment", 1);
            o.add("level", prim(r.get("level")));
            o.add("assess", prim(r.get("assess")));
            o.add("anonymous", prim(r.get("anonymous")));
            return ok(null);
        });

        // ---- advice: status 0 sent, 1 answered, 9 withdrawn
        s.route(P + "online/advice", r -> {
            JsonObject o = save(s, "pmAdvices", r);
            o.add("adviceId", o.get("id"));
            o.addProperty("status", 0);
            o.addProperty("propertyName", propertyName(s, r.get("xqId")));
            return ok(o.get("id"));
        });
        s.route(P + "online/getAdviceList", r -> ok(mine(s, "pmAdvices", r.get("systemJyh"))));
        s.route(P + "online/listManagerAdvice", r -> ok(where(s.list("pmAdvices"), "xqId", r.get("xqId")))); // the steward's community
        s.route(P + "online/recalladvice", r -> {
            if ("2".equals(r.get("method"))) {
                JsonObject o = byId(s, "pmAdvices", r.get("repairId"));
                if (o != null) s.list("pmAdvices").remove(o);
                return ok(null);
            }
            return set(s, "pmAdvices", r.get("repairId"), "status", new JsonPrimitive(9));
        });
        s.route(P + "online/addManagerReply", r -> {
            JsonObject o = byId(s, "pmAdvices", r.get("id") != null ? r.get("id") : r.get("adviceId"));
            if (o == null) return rest(404, "no such advice", null);
            o.add("reply", prim(r.get("replyMsg")));
            o.addProperty("replyTime", String.valueOf(System.currentTimeMillis()));
            o.addProperty("status", 1);
            return ok(null);
        });

        // ---- bills and fee reminders
        s.route(P + "pay/getPayMessage", r -> ok(mine(s, "pmBills", r.get("systemJyh"))));
        // life bills of a house (LifePayFragment): the stored unpaid "bills" grouped by year and month
        s.route(P + "bill/payment/bill", r -> {
            java.util.Map<String, JsonObject> months = new java.util.TreeMap<>();
            for (JsonElement e : where(where(s.list("bills"), "houseId", r.get("houseId")), "payStatus", "false")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject m = months.computeIfAbsent(b.get("year") + "-" + b.get("month"), k -> new JsonObject());
                m.add("year", b.get("year"));
                m.add("month", b.get("month"));
                if (!m.has("billDetails")) m.add("billDetails", new JsonArray());
                m.getAsJsonArray("billDetails").add(b);
            }
            JsonArray out = new JsonArray();
            for (JsonObject m : months.values()) out.add(m);
            return ok(out);
        });
        s.route(P + "pay/listManagerPayment", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("pmBills"), "payStatus", "0")) out.add(paymentRow(s, e.getAsJsonObject()));
            return ok(out);
        });
        // status 2: a property bill (its payer as paySystemJyh); otherwise a repair order
        s.route(P + "pay/getPaymentDetail", r -> {
            if (!"2".equals(r.get("status"))) return ok(byId(s, "pmRepairs", r.get("pkId")));
            JsonObject b = byId(s, "pmBills", r.get("pkId"));
            if (b != null) b.add("paySystemJyh", b.get("systemJyh"));
            return ok(b);
        });
        s.route(P + "pay/listPaymentLog", r -> ok(where(where(s.list("pmPayLogs"), "pkId", r.get("fkId")), "status", r.get("payType"))));
        s.route(P + "pay/pushPaymentMessage", r -> {
            JsonObject log = BackendStub.GSON.toJsonTree(r.form).getAsJsonObject();
            if (r.json != null) log = r.json.deepCopy();
            log.addProperty("time", System.currentTimeMillis());
            // as the reminder log's bean reads it
            log.add("fkId", log.get("pkId"));
            log.add("payType", log.get("status"));
            log.add("descContent", log.get("dectContent"));
            log.addProperty("gmtCreate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            s.list("pmPayLogs").add(log);
            return ok(null);
        });

        // ---- cars and parking spaces
        s.route(P + "park/carGroup", r -> {
            // /park/carGroup (systemJyh form field) or /park/carGroup/{ownerPhone}/{xqId}
            String[] p = r.path.substring((P + "park/carGroup").length()).split("/");
            if (p.length > 1) {
                JsonObject a = s.find("accounts", "phone", p[1]);
                return ok(mine(s, "pmCars", a == null ? p[1] : a.get("username").getAsString()));
            }
            // MineStopCarFragment asks with the community: my parking spaces there
            if (r.get("xqId") != null) return ok(where(mine(s, "pmParkingLots", r.get("systemJyh")), "xqId", r.get("xqId")));
            return ok(mine(s, "pmCars", r.get("systemJyh")));
        });
        s.route(P + "park/car", r -> {
            JsonObject o = save(s, "pmCars", r);
            o.addProperty("carId", String.valueOf(o.get("id").getAsInt()));
            o.addProperty("status", 0);
            o.addProperty("propertyName", propertyName(s, r.get("xqId")));
            return ok(o.get("carId"));
        });
        s.route(P + "park/delCar", r -> {
            JsonObject o = s.find("pmCars", "carId", r.get("carId"));
            if (o != null) s.list("pmCars").remove(o);
            return o == null ? rest(404, "no such car", null) : ok(null);
        });
        s.route(P + "park/parkingLot", r -> {
            if (r.get("parkingLots") == null) return ok(where(s.list("pmParkingLots"), "xqId", r.get("xqId")));
            // the app sends the lots comma-joined and reads a share's lots back as a list of {parkingLot}
            JsonObject share = save(s, "pmShares", r);
            JsonArray lots = new JsonArray();
            for (String name : r.get("parkingLots").split(",")) {
                JsonObject lot = new JsonObject();
                lot.addProperty("parkingLot", name);
                lots.add(lot);
            }
            share.add("parkingLots", lots);
            return ok(share.get("id"));
        });
        s.route(P + "park/shareData", r -> ok(mine(s, "pmShares", r.get("systemJyh"))));
        // the user's parking-fee orders as ResultCommonBean.DataBean reads them; payType is the way
        // the order was paid (a paid payOrders entry with its orderId), 未支付 until then
        s.route(P + "car/getCarFeeRecord", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("pmCarFees"), "jyh", r.get("jyh"))) {
                JsonObject q = e.getAsJsonObject(), o = new JsonObject();
                JsonObject pay = s.find("payOrders", "orderId", q.get("orderNo").getAsString());
                o.add("carNo", q.get("plateNo"));
                o.add("amount", q.get("orderFee"));
                o.addProperty("payTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(q.get("createTime").getAsLong())));
                o.addProperty("payType", pay == null || !pay.get("paid").getAsBoolean() ? "未支付" : pay.get("way").getAsString());
                out.add(o);
            }
            return ok(out);
        });
        // parking card quote: the community's monthly card price times the months; the order is
        // kept (never paid) and quoted as a list
        s.route("/intellmanagerV2.0/car/getCarCardFee", r -> {
            JsonArray cards = where(s.list("pmCardTypes"), "xqId", r.get("xqid"));
            if (cards.size() == 0) return rest(404, "该小区没有停车月卡", null);
            JsonObject o = save(s, "pmCarFees", r);
            o.addProperty("orderNo", o.get("id").getAsString()); // numeric: PayActivity parses a type-0 order id as a long
            o.addProperty("orderFee", cards.get(0).getAsJsonObject().get("price").getAsDouble() * r.getInt("chargeCount", 1));
            o.add("jyh", o.get("systemJyh"));
            JsonArray out = new JsonArray();
            out.add(o);
            return ok(out);
        });
        // /refill/card/list/{houseId}/{user}: the cards of the house's community, for a user living there
        s.route(P + "refill/card/list/", r -> {
            String[] p = r.path.substring((P + "refill/card/list/").length()).split("/");
            JsonObject a = AccountRoutes.account(s, p.length > 1 ? p[1] : null);
            JsonArray out = new JsonArray();
            if (a != null) {
                for (JsonElement h : a.getAsJsonArray("houses")) {
                    if (h.getAsJsonObject().get("houseid").getAsString().equals(p[0])) out = where(s.list("pmCardTypes"), "xqId", h.getAsJsonObject().get("xqid").getAsString());
                }
            }
            return ok(out);
        });
        s.route(P + "refill/card/info", r -> ok(byId(s, "pmCardTypes", r.get("cardId"))));
        s.route(P + "refill/card/order/save", r -> {
            JsonObject o = save(s, "pmCardOrders", r);
            // PayUpActivity and StopCarPayMonthFragment read the order's "id" and "prefix"
            o.addProperty("prefix", "C");
            JsonObject d = new JsonObject();
            d.add("id", o.get("id"));
            d.add("prefix", o.get("prefix"));
            return ok(d);
        });
        s.route("/intellmanagerV3.0/dnakeCar/getFronterPayData/", r -> {
            String[] p = r.path.substring("/intellmanagerV3.0/dnakeCar/getFronterPayData/".length()).split("/");
            JsonObject car = s.find("pmParkedCars", "carNum", p[0]);
            return car == null ? rest(404, "未查询到该车辆的停车记录", null) : ok(car);
        });
        s.route("/intellmanagerV3.0/dnakeCar/onlinePayRecords", r -> ok(page(where(s.list("pmParkPays"), "phone", r.get("phone")))));

        // ---- online applications (affairs) and facility bookings
        // the facilities of the user's communities
        s.route(P + "online/getApplyList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement v : AccountRoutes.userVillages(s, AccountRoutes.account(s, r.get("systemJyh")))) {
                out.addAll(where(s.list("pmFacilities"), "xqId", v.getAsJsonObject().get("xqid").getAsString()));
            }
            return ok(out);
        });
        // applications (recordType 1 facility, 2 affair) as PropertyOnlineApplyRecordBean reads them
        s.route(P + "online/addHouseWork", r -> {
            JsonObject o = record(s, r, 2, s.find("pmAffairTypes", "id", r.get("typeId")));
            return ok(o.get("id"));
        });
        s.route(P + "online/apply", r -> {
            JsonObject o = record(s, r, 1, s.find("pmFacilities", "id", r.get("applyId")));
            JsonObject d = new JsonObject();
            d.addProperty("id", o.get("id").getAsString());
            d.addProperty("prefix", "A");
            return ok(d);
        });
        // asked per community (OnlineApplyHisActivity, ServiceAndOrderActivity) the list is paged
        s.route(P + "online/getOnlineRecord", r -> {
            JsonArray l = mine(s, "pmOnlineRecords", r.get("systemJyh"));
            return ok(r.get("xqId") == null ? l : page(where(l, "xqId", r.get("xqId").trim())));
        });
        s.route(P + "online/cancelRecord", r -> set(s, "pmOnlineRecords", r.get("id"), "status", new JsonPrimitive(8))); // 8: cancelled
        s.route(P + "room/info/getTimedAll", r -> ok(page(where(s.list("pmRooms"), "xqId", r.get("xqId")))));
        s.route(P + "room/info/addTimedInfo", r -> {
            JsonObject o = save(s, "pmRoomBookings", r);
            o.addProperty("status", -1); // FacilityApplyAdapter: negative is applying (cancellable), 4 cancelled
            return ok(o.get("id"));
        });
        s.route(P + "room/info/myTimedInfoList", r -> ok(page(where(where(s.list("pmRoomBookings"), "phone", r.get("phone")), "xqId", r.get("xqId")))));
        s.route(P + "room/info/cancelInfo", r -> {
            // OnlineApplyHisActivity and ServiceAndOrderActivity put a java.util.List as "ids": Android's
            // org.json sends it as the string "[1]", a JSON array elsewhere
            if (r.json == null || !r.json.has("ids")) return set(s, "pmRoomBookings", r.get("id"), "status", new JsonPrimitive(4));
            JsonElement ids = r.json.get("ids");
            if (ids.isJsonPrimitive()) ids = com.google.gson.JsonParser.parseString(ids.getAsString());
            for (JsonElement e : ids.getAsJsonArray()) set(s, "pmRoomBookings", e.getAsString(), "status", new JsonPrimitive(4));
            return ok(null);
        });

        // ---- maintenance orders (paid in-home and public-area repairs)
        // the community's price categories of the service type (typeServe 1 paid in-home, 0 public area)
        s.route(P + "outletsReceipt/getTypeListName", r -> ok(where(where(s.list("pmServiceTypes"), "xqId", r.get("xqId")), "typeServe", r.get("typeServe"))));
        s.route(P + "outletsReceipt/contractList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : mine(s, "pmRepairs", r.get("systemJyh"))) {
                if (!e.getAsJsonObject().has("typeService")) continue; // maintenance orders only: a property repair's bill carries no typeService
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.add("gmtCreate", o.get("createTime")); // RepairHisListBean reads the stored creation time (millis) as gmtCreate
                out.add(o);
            }
            return ok(page(out));
        });
        s.route(P + "outletsReceipt/determine", r -> set(s, "pmRepairs", r.get("id") != null ? r.get("id") : r.get("repairId"), "contractStatus", new JsonPrimitive(1)));
        // SecondRepairFragment lists the price items themselves
        s.route(P + "outlets-main/skillsLabel", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(where(s.list("pmServiceTypes"), "xqId", r.get("xqId")), "typeServe", r.get("type"))) out.addAll(e.getAsJsonObject().getAsJsonArray("warrantyTypeVOS"));
            return ok(out);
        });
        registerVisitors(s);
        registerMembers(s);

        // ---- resident identity applications: mine, those on my houses to review, room search
        String id = P + "house/user/identify/";
        BackendStub.Route apply = r -> {
            JsonObject o = save(s, "pmIdentify", r);
            JsonObject code = s.find("pmInviteCodes", "code", r.get("invitationCode"));
            if (code != null) { // an invitation code stands for its house
                o.add("xqId", code.get("xqid"));
                o.add("houseId", code.get("houseid"));
            }
            o.addProperty("status", 0);
            o.addProperty("checkStatus", 0);
            o.addProperty("houseName", houseName(s, idHouse(o)));
            o.add("title", o.get("houseName")); // the history row (ApplyHistoryAdapter) shows title and gmtModified (millis as text)
            o.addProperty("gmtModified", String.valueOf(System.currentTimeMillis()));
            return ok(o.get("id"));
        };
        s.route(id + "autonomy", apply);
        s.route(id + "invitation", apply);
        s.route(id + "code/", r -> {
            JsonObject code = s.find("pmInviteCodes", "code", last(r.path));
            return code == null ? rest(404, "邀请码无效", null) : ok(new JsonPrimitive(houseName(s, code)));
        });
        s.route(id + "record/", r -> ok(where(s.list("pmIdentify"), "proposer", last(r.path))));
        s.route(id + "recordApply/", r -> {
            JsonObject me = AccountRoutes.account(s, last(r.path));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("pmIdentify")) {
                JsonObject o = e.getAsJsonObject();
                if (me != null && o.get("status").getAsInt() == 0 && me.get("owner").getAsInt() == 1 && houseOf(me, o.get("xqId").getAsString(), o.get("houseId").getAsString()) != null) out.add(o);
            }
            return ok(out);
        });
        s.route(id + "house/search/", r -> {
            String[] p = r.path.substring((id + "house/search/").length()).split("/");
            JsonObject v = s.find("villages", "xqid", p[0]);
            JsonArray out = new JsonArray();
            if (v != null) {
                for (JsonElement e : v.getAsJsonArray("houses")) {
                    String name = e.getAsJsonObject().get("housename").getAsString();
                    if (p.length > 1 && !name.contains(java.net.URLDecoder.decode(p[1], java.nio.charset.StandardCharsets.UTF_8))) continue;
                    JsonObject o = new JsonObject();
                    o.add("id", e.getAsJsonObject().get("houseid"));
                    o.add("sectionName", v.get("xqname"));
                    o.addProperty("name", name);
                    out.add(o);
                }
            }
            return ok(out);
        });
    }

    /** /app/front/icbc (PayActivity type 1): the bank order of a property bill, kept unpaid in "payOrders". */
    static Object icbc(BackendStub s, BackendStub.Request r) {
        JsonObject bill = s.find("pmBills", "orderId", r.get("orderId"));
        if (bill == null) return rest(404, "no such bill", null);
        JsonObject v = s.find("villages", "xqname", bill.get("xqName").getAsString());
        JsonObject o = BackendStub.GSON.toJsonTree(r.form).getAsJsonObject();
        o.addProperty("orderNo", String.valueOf(100000 + s.list("payOrders").size() + 1));
        o.addProperty("totalAmount", bill.get("costTotal").getAsString());
        o.addProperty("xqId", v == null ? "" : v.get("xqid").getAsString());
        o.addProperty("way", "icbc");
        o.addProperty("paid", false);
        s.list("payOrders").add(o);
        return ok(o);
    }

    /** CMD 516: a user's villages; one with no house yet may apply to any village. */
    static JsonArray applyVillages(BackendStub s, JsonObject a) {
        JsonArray mine = AccountRoutes.userVillages(s, a);
        if (a == null || mine.size() > 0) return mine;
        for (JsonElement e : s.list("villages")) {
            JsonObject d = new JsonObject();
            d.add("xqid", e.getAsJsonObject().get("xqid"));
            d.add("xqname", e.getAsJsonObject().get("xqname"));
            mine.add(d);
        }
        return mine;
    }

    private static JsonObject idHouse(JsonObject o) {
        JsonObject h = new JsonObject();
        h.addProperty("xqid", o.has("xqId") ? o.get("xqId").getAsString() : "0");
        h.addProperty("houseid", o.has("houseId") ? o.get("houseId").getAsString() : "0");
        return h;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Visitors (interface_cn.php): 328 I invite a visitor, 332 a visitor books a visit to a
     * resident (found by phone with 382), 334 lists (type 2 bookings waiting for my review, 4 my
     * invitations, 6 my bookings), 336 approve (status 1) or reject (2), 342 cancel.
     */
    static void registerVisitors(BackendStub s) {
        s.cmd(328, r -> visit(s, r, 328, r.get("myPhone"), r.get("myPhone"), 1));
        s.cmd(332, r -> {
            JsonObject owner = s.find("accounts", "phone", r.get("phone"));
            if (owner == null) return withContent(BackendStub.reply(332, 3, "未找到该住户"));
            return visit(s, r, 332, r.get("jyhid"), owner.get("username").getAsString(), 0);
        });
        s.cmd(382, r -> {
            JsonObject owner = s.find("accounts", "phone", r.get("phone"));
            if (owner == null) return withContent(BackendStub.reply(382, 3, "未找到该住户"));
            JsonArray houses = new JsonArray();
            for (JsonElement h : owner.getAsJsonArray("houses")) {
                JsonObject o = new JsonObject();
                o.add("xqid", h.getAsJsonObject().get("xqid"));
                o.add("houseid", h.getAsJsonObject().get("houseid"));
                o.addProperty("housename", houseName(s, h.getAsJsonObject()));
                houses.add(o);
            }
            JsonObject o = BackendStub.reply(382, 0, "Success");
            o.add("data", houses);
            return o;
        });
        s.cmd(334, r -> {
            int type = r.getInt("type", 4);
            JsonArray out = type == 2 ? where(where(s.list("pmVisitors"), "jyhidhost", r.get("jyhid")), "status", "0")
                    : where(s.list("pmVisitors"), type == 6 ? "applicant" : "inviter", r.get("jyhid"));
            // each record answers with its village and house names (the QR screen shows xqName + houseName)
            JsonArray named = new JsonArray();
            for (JsonElement e : out) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                String[] names = houseNames(s, v);
                v.addProperty("xqName", names[0]);
                v.addProperty("houseName", names[1]);
                // times as a DATETIME column gives them back (the app sends them to the minute; the QR screen reads seconds)
                for (String k : new String[]{"starttime", "endtime"}) {
                    if (v.has(k) && !v.get(k).isJsonNull() && v.get(k).getAsString().length() == 16) v.addProperty(k, v.get(k).getAsString() + ":00");
                }
                named.add(v);
            }
            JsonObject o = BackendStub.reply(334, 0, "Success");
            o.add("data", named);
            return o;
        });
        s.cmd(336, r -> visitStatus(s, 336, r.get("tid"), r.getInt("status", 1)));
        s.cmd(342, r -> {
            // the invitation list reads a cancelled invitation from isAbolish
            JsonObject o = s.find("pmVisitors", "tid", r.get("tid"));
            if (o != null) o.addProperty("isAbolish", 1);
            return visitStatus(s, 342, r.get("tid"), 3);
        });
    }

    /**
     * House members (interface_cn.php): 158 lists my houses, each with the accounts living there;
     * 352 asks for access to a house;
     * 138 (type 2) takes a member out of a house; 140 takes me out of a house.
     */
    static void registerMembers(BackendStub s) {
        s.cmd(158, r -> {
            JsonObject me = AccountRoutes.account(s, r.get("jyhid"));
            JsonArray params = new JsonArray();
            if (me != null) {
                for (JsonElement e : me.getAsJsonArray("houses")) {
                    JsonObject h = e.getAsJsonObject();
                    JsonObject p = new JsonObject();
                    p.add("xqid", h.get("xqid"));
                    p.add("houseid", h.get("houseid"));
                    // the holder's member type in the house (1 owner, 3 manager, 5 tenant may add and remove members)
                    p.add("type", h.has("memberType") ? h.get("memberType") : h.get("type"));
                    p.addProperty("username", me.get("username").getAsString());
                    String[] names = houseNames(s, h);
                    p.addProperty("xqname", names[0]);
                    p.addProperty("housename", names[1]);
                    p.addProperty("groupid", names[1]);  // the lists show "xqname groupid"
                    JsonArray users = new JsonArray();
                    for (JsonElement a : s.list("accounts")) {
                        if (houseOf(a.getAsJsonObject(), h.get("xqid").getAsString(), h.get("houseid").getAsString()) == null) continue;
                        JsonObject u = new JsonObject();
                        for (String k : new String[]{"username", "nickname", "phone"}) u.add(k, a.getAsJsonObject().get(k));
                        users.add(u);
                    }
                    int type = p.get("type").getAsInt();
                    for (int i = 0; (type == 1 || type == 3 || type == 5) && i < 2; i++) { // the add and delete tiles end the list
                        JsonObject tile = new JsonObject();
                        for (String k : new String[]{"username", "nickname", "phone"}) tile.addProperty(k, "");
                        users.add(tile);
                    }
                    p.add("users", users);
                    params.add(p);
                }
            }
            JsonObject o = BackendStub.reply(158, 0, "Success");
            o.add("params", params);
            return o;
        });
        // 352: a request for door access to a house (-2 already living there, -3 already asked)
        s.cmd(352, r -> {
            JsonObject me = AccountRoutes.account(s, r.get("jyhid"));
            if (me != null && houseOf(me, r.get("xqid"), r.get("houseid")) != null) return BackendStub.reply(352, -2, "已经是成员了");
            for (JsonElement e : where(where(s.list("pmAccessApplies"), "jyhid", r.get("jyhid")), "houseid", r.get("houseid"))) {
                if (e.getAsJsonObject().get("xqid").getAsString().equals(r.get("xqid"))) return BackendStub.reply(352, -3, "已经发起过申请了");
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"jyhid", "xqid", "houseid", "name", "idnumber", "picture"}) o.add(k, prim(r.get(k)));
            o.addProperty("status", 0);
            s.list("pmAccessApplies").add(o);
            return BackendStub.reply(352, 0, "Success");
        });
        s.cmd(138, r -> leave(s, 138, r.get("jyhidclient"), r.get("xqid"), r.get("houseid")));
        s.cmd(140, r -> leave(s, 140, r.get("jyhidhost"), r.get("xqid"), r.get("houseid")));
    }

    private static JsonObject houseOf(JsonObject account, String xqid, String houseid) {
        if (!account.has("houses")) return null;
        for (JsonElement e : account.getAsJsonArray("houses")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("xqid").getAsString().equals(xqid) && h.get("houseid").getAsString().equals(houseid)) return h;
        }
        return null;
    }

    private static JsonObject leave(BackendStub s, int cmd, String username, String xqid, String houseid) {
        JsonObject a = AccountRoutes.account(s, username);
        JsonObject h = a == null ? null : houseOf(a, xqid, houseid);
        if (h == null) return BackendStub.reply(cmd, 3, "不是该房屋成员");
        a.getAsJsonArray("houses").remove(h);
        return BackendStub.reply(cmd, 0, "Success");
    }

    private static JsonObject visit(BackendStub s, BackendStub.Request r, int cmd, String from, String host, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("tid", s.list("pmVisitors").size() + 1);
        o.addProperty(cmd == 328 ? "inviter" : "applicant", from);
        o.addProperty("jyhidhost", host);
        o.add("phone", prim(r.get("phone")));
        o.add("name", prim(r.get("pname")));
        o.add("ophone", prim(r.get("ophone")));
        o.add("remark", prim(r.get("remark")));
        o.add("starttime", prim(r.get("st")));
        o.add("endtime", prim(r.get("et")));
        o.addProperty("xqid", r.getInt("xqid", 0));
        o.addProperty("houseid", r.getInt("houseid", 0));
        o.addProperty("status", status);
        o.addProperty("passcard", "V" + (100000 + s.list("pmVisitors").size() + 1));
        o.addProperty("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        s.list("pmVisitors").add(o);
        return BackendStub.reply(cmd, 0, "Success");
    }

    private static JsonObject visitStatus(BackendStub s, int cmd, String tid, int status) {
        JsonObject o = s.find("pmVisitors", "tid", tid);
        if (o == null) return withContent(BackendStub.reply(cmd, 3, "记录不存在"));
        o.addProperty("status", status);
        return BackendStub.reply(cmd, 0, "Success");
    }

    private static JsonObject withContent(JsonObject o) {
        o.add("content", o.get("resultNote"));
        return o;
    }

    private static String houseName(BackendStub s, JsonObject h) {
        String[] names = houseNames(s, h);
        return names[0].isEmpty() ? names[1] : names[0] + " " + names[1];
    }

    /** The village and house names of a record's xqid/houseid: {"", houseid} when the house is not found. */
    private static String[] houseNames(BackendStub s, JsonObject h) {
        JsonObject v = s.find("villages", "xqid", h.get("xqid").getAsString());
        if (v != null) {
            for (JsonElement e : v.getAsJsonArray("houses")) {
                if (e.getAsJsonObject().get("houseid").getAsInt() == h.get("houseid").getAsInt()) {
                    return new String[]{v.get("xqname").getAsString(), e.getAsJsonObject().get("housename").getAsString()};
                }
            }
        }
        return new String[]{"", String.valueOf(h.get("houseid"))};
    }

    static JsonObject ok(JsonElement data) {
        return rest(200, "success", data);
    }

    private static JsonElement prim(String v) {
        return v == null ? null : new JsonPrimitive(v);
    }

    /** The repair bean keeps times as epoch millis; the app sends millis or "yyyy-MM-dd HH:mm:ss". */
    private static JsonElement millis(String v) {
        if (v == null) return new JsonPrimitive(0);
        try {
            return new JsonPrimitive(Long.parseLong(v));
        } catch (NumberFormatException e) {
            try {
                return new JsonPrimitive(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v).getTime());
            } catch (java.text.ParseException e2) {
                return new JsonPrimitive(0);
            }
        }
    }

    /** An unpaid bill as the manager's payment row: pkId, cost, reminders sent so far. */
    private static JsonObject paymentRow(BackendStub s, JsonObject b) {
        JsonObject p = new JsonObject();
        p.add("pkId", b.get("id"));
        p.add("cost", b.get("costTotal"));
        p.add("houseName", b.get("houseName"));
        p.add("sysJyh", b.get("systemJyh"));
        p.add("validTime", b.get("createTime"));
        p.addProperty("status", 2);
        p.addProperty("count", where(where(s.list("pmPayLogs"), "pkId", b.get("id").getAsString()), "status", "2").size());
        return p;
    }

    /**
     * A home row's String times (advice, application and bill beans) as the stored millis in a
     * JSON string: the app reads objData as a plain Object, where a JSON number comes back as
     * "1.7E12" and the advice detail's Long.parseLong throws.
     */
    private static JsonObject stringTimes(JsonElement e) {
        JsonObject o = e.getAsJsonObject().deepCopy();
        for (String k : new String[]{"createTime", "startTime", "endTime"}) {
            if (o.has(k) && o.get(k).isJsonPrimitive()) o.addProperty(k, o.get(k).getAsString());
        }
        return o;
    }

    /**
     * Repair orders as the answer to repair/getDetail: endTime an explicit null until repair/confirm
     * stamps it (PsCommonRepairBean defaults it to 0, 1970-01-01); toString keeps the null, which GSON drops.
     */
    private static String unconfirmed(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (!o.has("endTime")) o.add("endTime", com.google.gson.JsonNull.INSTANCE);
            out.add(o);
        }
        return ok(out).toString();
    }

    /** Property repairs only: a maintenance order's bill carries typeService (outletsReceipt/contractList lists those). */
    private static JsonArray propertyRepairs(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) if (!e.getAsJsonObject().has("typeService")) out.add(e);
        return out;
    }

    private static JsonObject homeItem(int type, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("objType", type);
        o.add("objData", data);
        return o;
    }

    /** {records: list} for the paged lists of the room endpoints. */
    private static JsonObject page(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("records", list);
        o.addProperty("total", list.size());
        return o;
    }

    /** Stores what the app posted (form fields or JSON body) with a new id and a create time. */
    private static JsonObject save(BackendStub s, String name, BackendStub.Request r) {
        JsonObject o = r.json != null ? r.json.deepCopy() : new JsonObject();
        for (Map.Entry<String, String> e : r.form.entrySet()) o.addProperty(e.getKey(), e.getValue());
        int id = 1;
        for (JsonElement e : s.list(name)) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        o.addProperty("id", id);
        o.addProperty("createTime", System.currentTimeMillis());
        s.list(name).add(o);
        return o;
    }

    private static JsonObject record(BackendStub s, BackendStub.Request r, int type, JsonObject kind) {
        JsonObject o = save(s, "pmOnlineRecords", r);
        o.addProperty("status", 0);
        o.addProperty("recordType", type);
        o.addProperty("title", kind == null ? "" : kind.get(kind.has("title") ? "title" : "name").getAsString());
        o.addProperty("desc", r.get("reason"));
        o.addProperty("propertyName", propertyName(s, r.get("xqId")));
        return o;
    }

    /** The property of a record's community (its village's propertyName). */
    private static String propertyName(BackendStub s, String xqId) {
        JsonObject v = s.find("villages", "xqid", xqId == null ? null : xqId.trim());
        return v != null && v.has("propertyName") ? v.get("propertyName").getAsString() : "";
    }

    private static JsonObject byId(BackendStub s, String name, String id) {
        return s.find(name, "id", id);
    }

    private static JsonObject set(BackendStub s, String name, String id, String key, JsonElement value) {
        JsonObject o = byId(s, name, id);
        if (o == null) return rest(404, "not found", null);
        o.add(key, value);
        return ok(null);
    }

    private static JsonArray mine(BackendStub s, String name, String jyh) {
        return where(s.list(name), "systemJyh", jyh);
    }

    private static JsonArray where(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(key) && value.equals(o.get(key).getAsString())) out.add(o);
        }
        return out;
    }
}
