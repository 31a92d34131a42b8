// Stand-in routes for the staff side of the /intellmanagerV3.0 backend (property admins and
// service workers): the role check, to-do counts, repair orders and their actions, stock-check
// tasks, device O&M plans and tasks, patrol/cleaning tasks, the admin advice list, warehouse goods and
// device monitoring. Answers come from data.json's "staff" section; what the app posts changes
// it and is kept in staff.posts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import static stubserver.BackendStub.rest;

public final class StaffRoutes {
    private static final String P = "/intellmanagerV3.0";

    private StaffRoutes() {
    }

    public static void register(BackendStub s) {
        // roles of a user: 1 user, 2 admin, 3 service worker
        s.route(P + "/app/outletsReceipt/judge", r -> {
            JsonObject roles = staff(s).getAsJsonObject("roles");
            String user = String.valueOf(r.get("systemJyh"));
            return ok(roles.has(user) ? roles.get(user) : array(1));
        });
        // ---- repair orders (admin PmRepairVO and service RepairVO share the list)
        s.route(P + "/todo/butlerRepair", r -> {
            JsonArray out = new JsonArray();
            for (int state : new int[]{1, 2, 3, 4, 6, 10}) {
                JsonObject o = new JsonObject();
                o.addProperty("type", 2);
                o.addProperty("state", state);
                o.addProperty("num", where(list(s, "repairs"), "xqId", r.get("xqId"), "status", String.valueOf(state)).size());
                out.add(o);
            }
            return ok(out);
        });
        // the task pages (BasePageBean) read "total" as the number of pages
        // the admin's tab: one state when the request names it (a home tile), else every state
        s.route(P + "/PmRepair/info/pmtype/repairData", r -> ok(pagesAsTotal(page(where(list(s, "repairs"), "xqId", r.get("xqId"), "status", r.get("status")), r))));
        // the task tab asks for a page; the home counts name no page size and get every order (of the community sent)
        s.route(P + "/app/outletsReceipt/myDetails", r -> {
            JsonArray mine = forService(where(list(s, "repairs"), "worker", r.get("systemJyh"), "xqId", r.get("xqId")));
            if (r.get("size") == null) r.form.put("size", String.valueOf(mine.size()));
            return ok(pagesAsTotal(page(mine, r)));
        });
        s.route(P + "/PmRepair/info/pmtype/jiedanPmRepairc", r -> status(s, r, r.get("id"), 3, "opertime"));
        s.route(P + "/PmRepair/info/pmtype/orvuedata", r -> status(s, r, r.get("id"), 4, "gmtModified"));
        s.route(P + "/PmRepair/info/pmtype/checkdate", r -> status(s, r, r.get("id"), "1".equals(r.get("status")) ? 6 : 3, "gmtModified"));
        s.route(P + "/PmRepair/info/pmtype/closedate", r -> {
            if (r.json != null && r.json.has("ids")) {
                JsonElement ids = r.json.get("ids");
                if (ids.isJsonPrimitive()) ids = JsonParser.parseString(ids.getAsString());
                for (JsonElement id : ids.getAsJsonArray()) status(s, r, id.getAsString(), 11, "gmtModified");
                return ok(new JsonPrimitive(true));
            }
            return status(s, r, r.get("repairId"), 5, "gmtModified"); // completion form
        });
        s.route(P + "/PmRepair/info/pmtype/getRepairComment", r -> {
            JsonObject t = new JsonObject(), w = find(s, "repairs", r.get("id")); // TrajectoryVO
            if (w != null) { // the detail reads its times as text; the stored ones are millis (RepairVO's Long)
                w = w.deepCopy();
                if (w.has("gmtCreate")) w.addProperty("createTime", CommunityRoutes.time(w.get("gmtCreate").getAsString()));
                for (String k : new String[] {"opertime", "gmtModified"}) if (w.has(k)) w.addProperty(k, CommunityRoutes.time(w.get(k).getAsString()));
            }
            t.add("warrantyVo", w);
            return ok(t);
        });
        // the maintenance men whose types (a typeId list) hold the repair's type
        s.route(P + "/pmapply/type/pmtype/getmaintenanceMan", r -> ok(page(ofType(where(list(s, "people"), "roleType", r.get("roleType")), r.get("typeId")), r)));
        // the repairs of the type being dispatched
        s.route(P + "/PmRepair/info/pmt/find", r -> ok(where(list(s, "repairs"), "typeId", r.get("typeId"), "typeService", r.get("typeService"))));
        s.route(P + "/PmRepair/info/pmtype/updaData", r -> {
            JsonObject man = find(s, "people", r.json.getAsJsonArray("wxId").get(0).getAsString());
            if (man != null) setField(s, r, "repairs", r.get("id"), "worker", man.get("systemJyh").getAsString());
            return setField(s, r, "repairs", r.get("id"), "status", 2);
        });
        // service worker: method 1 accepts, 2 refuses (back to waiting, no worker)
        // (the app toasts the answer's data and reloads only when there is one)
        s.route(P + "/app/repair/receiving", r -> {
            boolean refuse = "2".equals(r.get("method"));
            JsonObject o = refuse ? setField(s, r, "repairs", r.get("repairId"), "status", 1) : status(s, r, r.get("repairId"), 3, "opertime");
            if (o.get("code").getAsInt() != 200) return o;
            if (refuse) find(s, "repairs", r.get("repairId")).addProperty("worker", "");
            return ok(new JsonPrimitive(refuse ? "已拒绝接单" : "已接单"));
        });
        // shared path with the resident's confirm (PropertyRoutes): the worker's form carries "type"
        s.route(P + "/app/repair/confirm", r -> confirm(s, r));
        s.route(P + "/app/repair/addMaterial", r -> keep(s, r));
        s.route(P + "/app/outletsReceipt/generateContract", r -> contract(s, r));
        s.route(P + "/app/outletsReceipt/upContract", r -> contract(s, r));
        // ---- stock-check tasks: status 1 waiting, 2 accepted, 3 done
        s.route(P + "/checkPlanTask/select", r -> ok(where(list(s, "checkTasks"), "xqId", r.get("xqId"), "taskStatus", r.get("status"))));
        s.route(P + "/app/checkPlan/findCheckPlanTask", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list(s, "checkTasks")) {
                JsonObject t = e.getAsJsonObject();
                int type = r.getInt("checkManType", 0);
                if (t.has("checkManPhones") && t.getAsJsonArray("checkManPhones").contains(new JsonPrimitive(String.valueOf(r.get("checkManId"))))
                        && (type == 0 || t.get("taskStatus").getAsInt() == type)) out.add(t);
            }
            return ok(out);
        });
        s.route(P + "/app/checkPlan/reciveOrders", r -> setField(s, r, "checkTasks", r.get("taskId"), "taskStatus", 2));
        // {id}/{phone}: the refusing checker leaves the task, which waits for another
        s.route(P + "/app/checkPlan/refuseTask/", r -> {
            JsonObject t = find(s, "checkTasks", r.path.split("/")[r.path.split("/").length - 2]);
            if (t == null) return rest(404, "没有该记录", null);
            if (t.has("checkManPhones")) t.getAsJsonArray("checkManPhones").remove(new JsonPrimitive(last(r)));
            return keep(s, r);
        });
        s.route(P + "/app/checkPlan/inventryResault", r -> {
            return setField(s, r, "checkTasks", r.get("id"), "taskStatus", 3);
        });
        // ---- device O&M plans (admin) and O&M tasks (service)
        s.route(P + "/device-plan/getDevicePlanDetails", r -> ok(page(where(list(s, "devicePlans"), "xqId", r.get("xqId")), r)));
        s.route(P + "/device-plan/deleteDevicePlan", r -> remove(s, r, "devicePlans"));
        s.route(P + "/patrol-task/getInvestigatorsList", r -> ok(page(where(list(s, "people"), "roleType", r.get("roleType")), r)));
        // the plan's tasks go to the first one picked (a task has one assignee, its nickName); plan and tasks wait for him (1, 待接单)
        s.route(P + "/patrol-task/updTaskListAll", r -> {
            JsonObject o = assign(s, r, "devicePlans", r.json.getAsJsonArray("xcId"), 1);
            JsonObject plan = find(s, "devicePlans", r.get("id"));
            if (plan == null || !plan.has("planId") || plan.getAsJsonArray("inspectorsName").isEmpty()) return o;
            for (JsonElement t : where(list(s, "operationTasks"), "planId", plan.get("planId").getAsString())) {
                t.getAsJsonObject().add("nickName", plan.getAsJsonArray("inspectorsName").get(0).getAsJsonObject().get("name"));
                t.getAsJsonObject().addProperty("state", 1);
            }
            return o;
        });
        s.route(P + "/app/devicePlan/patrolTaskListAll", r -> ok(page(assigned(s, r, where(list(s, "operationTasks"), "xqId", r.get("xqId"))), r)));
        // O&M tasks read 3 as refused (OperationTaskListAdapter's 未接单) and 4 as done; the task's plan (its planId) takes the same state
        s.route(P + "/app/devicePlan/inspectors", r -> {
            int state = taskState(r) == 0 ? 3 : taskState(r);
            JsonObject t = find(s, "operationTasks", r.get("taskDetailsId"));
            JsonObject plan = t == null || !t.has("planId") ? null : findBy(list(s, "devicePlans"), "planId", t.get("planId").getAsString());
            if (plan != null) plan.addProperty("state", state);
            return setField(s, r, "operationTasks", r.get("taskDetailsId"), "state", state);
        });
        s.route(P + "/app/devicePlan/addPatrolContent", r -> keep(s, r));
        // ---- patrol (type 1) and cleaning (type 2) tasks
        s.route(P + "/patrol-task/patrolTaskListAll", r -> ok(page(where(list(s, "patrolTasks"), "xqId", r.get("xqId"), "type", r.get("type")), r)));
        s.route(P + "/app/patrolTask/patrolTaskListAll", r -> ok(pagesAsTotal(page(dispatched(s, r, where(list(s, "patrolTasks"), "xqId", r.get("xqId"), "type", r.get("type"))), r))));
        s.route(P + "/patrol-task/deleteTaskList", r -> remove(s, r, "patrolTasks"));
        s.route(P + "/device-plan/sendPlan", r -> {
            JsonArray ids = new JsonArray();
            JsonElement people = r.json.get("inspectorsName");
            if (people.isJsonPrimitive()) people = JsonParser.parseString(people.getAsString());
            for (JsonElement p : people.getAsJsonArray()) if (p.getAsJsonObject().has("id")) ids.add(p.getAsJsonObject().get("id"));
            return assign(s, r, "patrolTasks", ids, 1); // waits for its worker: the admin's 已派单, the worker's 待接单
        });
        s.route(P + "/app/patrolTask/inspectors", r -> setField(s, r, "patrolTasks", r.get("taskDetailsId"), "state", taskState(r)));
        // ---- service home counts
        s.route(P + "/app/todo/patrol", r -> ok(count(dispatched(s, r, where(list(s, "patrolTasks"), "xqId", r.get("xqId"), "type", "1", "state", "1")).size()))); // patrol (type 1), not cleaning
        s.route(P + "/app/todo/operation", r -> ok(count(assigned(s, r, where(list(s, "operationTasks"), "xqId", r.get("xqId"), "state", "1")).size())));
        s.route(P + "/app/todo/purifier", r -> ok(count(where(list(s, "purifierTasks"), "xqId", r.get("xqId"), "state", "1").size())));
        // ---- complaints and advice: the list and the reply are PropertyRoutes' (pmAdvices)
        // the advice of the admin's community (an admin is a user with role 2)
        s.route(P + "/pmOnlineApply/pmOnlineApply/getAdviceData", r -> {
            JsonObject roles = staff(s).getAsJsonObject("roles");
            String user = String.valueOf(r.get("systemJyh"));
            boolean admin = roles.has(user) && roles.getAsJsonArray(user).contains(new JsonPrimitive(2));
            return ok(admin ? where(s.list("pmAdvices"), "xqId", r.get("xqId")) : new JsonArray());
        });
        // ---- warehouse goods
        s.route(P + "/app/applyGoods/getStores/", r -> ok(where(list(s, "stores"), "xqId", last(r))));
        s.route(P + "/app/applyGoods/getStoreTypesByXqId/", r -> ok(where(list(s, "storeTypes"), "xqId", last(r))));
        s.route(P + "/app/applyGoods/getStoresNameList/", r -> ok(where(list(s, "goods"), "typeId", last(r))));
        // the warehouses that hold the goods with that barcode
        s.route(P + "/app/applyGoods/getGoodsInfoByCode/", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement g : where(list(s, "goods"), "goodsBarCode", last(r))) {
                JsonObject store = find(s, "stores", g.getAsJsonObject().get("storeId").getAsString());
                if (store != null && !out.contains(store)) out.add(store);
            }
            return ok(out);
        });
        // the departments of the communities the user works in
        s.route(P + "/app/applyGoods/getDepartments/", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : where(list(s, "people"), "systemJyh", last(r))) {
                for (JsonElement d : where(list(s, "departments"), "xqId", p.getAsJsonObject().get("xqId").getAsString())) if (!out.contains(d)) out.add(d);
            }
            return ok(out);
        });
        s.route(P + "/app/applyGoods/getStoresHis/", r -> {
            String[] p = r.path.substring((P + "/app/applyGoods/getStoresHis/").length()).split("/");
            r.form.put("current", p.length > 1 ? p[1] : "1");
            r.form.put("size", p.length > 2 ? p[2] : "10");
            return ok(page(where(list(s, "storeRecords"), "user", p[0]), r));
        });
        s.route(P + "/app/applyGoods/saveStores", r -> {
            JsonObject rec = r.json.deepCopy();
            rec.addProperty("id", list(s, "storeRecords").size() + 1);
            rec.add("user", rec.get("sysJyh"));
            rec.addProperty("goodStatus", 2); // 待领用
            rec.addProperty("checkStatus", 0);
            rec.add("inOutBarcode", rec.get("goodBarcode"));
            rec.add("inRemark", rec.get("outRemark"));
            rec.addProperty("gmtCreate", System.currentTimeMillis());
            list(s, "storeRecords").add(rec);
            return keep(s, r);
        });
        // ---- device monitoring
        // subsystem/select/{xqId}/{user}; the tree's body is [xqId]; the list is the area's devices of one subsystem
        s.route(P + "/app/ibms/device/subsystem/select/", r -> ok(where(list(s, "devSubsystems"), "xqId", r.path.split("/")[r.path.split("/").length - 2])));
        s.route(P + "/app/ibms/device/tree", r -> ok(where(list(s, "devTree"), "xqId",
                JsonParser.parseString(new String(r.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray().get(0).getAsString())));
        s.route(P + "/app/ibms/device/list", r -> ok(where(list(s, "devices"), "sectionId", r.get("sectionId"), "subsystemCode", r.get("subsystemCode"))));
    }

    /** A service worker marks a repair done ({repairId, type "2"}): it waits for the admin's audit. */
    public static JsonObject confirm(BackendStub s, BackendStub.Request r) {
        return status(s, r, r.get("repairId"), 5, "gmtModified");
    }

    /** A generated or updated contract is kept on its repair: costs, picture, contract id and URL. */
    private static JsonObject contract(BackendStub s, BackendStub.Request r) {
        JsonObject o = find(s, "repairs", r.get("repairId"));
        if (o == null) return rest(404, "没有该记录", null);
        for (String k : new String[]{"cost", "mateCost", "picture"}) if (r.json.has(k)) o.add(k, r.json.get(k));
        o.add("contractId", o.get("id")); // service RepairVO
        o.add("contractsId", o.get("id")); // admin PmRepairVO
        return setField(s, r, "repairs", r.get("repairId"), "contractUrl", "contract-" + r.get("repairId"));
    }

    /** The task pages' BasePageBean reads the page count from "total". */
    private static JsonObject pagesAsTotal(JsonObject page) {
        page.add("total", page.get("pages"));
        return page;
    }

    /** The service side's RepairVO reads the address as addressWarranty and the contract link as pictureH. */
    private static JsonArray forService(JsonArray repairs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : repairs) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.has("address")) o.add("addressWarranty", o.get("address"));
            if (o.has("contractUrl")) o.add("pictureH", o.get("contractUrl"));
            out.add(o);
        }
        return out;
    }

    static JsonObject staff(BackendStub s) {
        if (!s.data.has("staff")) s.data.add("staff", new JsonObject());
        return s.data.getAsJsonObject("staff");
    }

    static JsonArray list(BackendStub s, String name) {
        JsonObject st = staff(s);
        if (!st.has(name)) st.add(name, new JsonArray());
        return st.getAsJsonArray(name);
    }

    private static JsonObject ok(JsonElement data) {
        return rest(200, "操作成功", data);
    }

    private static JsonArray array(int... values) {
        JsonArray a = new JsonArray();
        for (int v : values) a.add(v);
        return a;
    }

    private static JsonArray count(int num) {
        JsonObject o = new JsonObject();
        o.addProperty("num", num);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** The last path segment (the id the app puts in the URL). */
    private static String last(BackendStub.Request r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    /** Items whose fields equal the given values (key, value pairs); a null value matches all. */
    private static JsonArray where(JsonArray items, String... kv) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            boolean match = true;
            for (int i = 0; i < kv.length; i += 2) {
                JsonObject o = e.getAsJsonObject();
                if (kv[i + 1] != null && !(o.has(kv[i]) && kv[i + 1].trim().equals(o.get(kv[i]).getAsString()))) match = false;
            }
            if (match) out.add(e);
        }
        return out;
    }

    /** People whose typeId list holds the type; a null type matches all. */
    private static JsonArray ofType(JsonArray people, String typeId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : people) {
            JsonObject o = e.getAsJsonObject();
            if (typeId == null) out.add(e);
            else if (o.has("typeId")) for (JsonElement t : o.getAsJsonArray("typeId")) if (typeId.equals(t.getAsString())) out.add(e);
        }
        return out;
    }

    /** A page {current, pages, size, total, records} of items, by the request's current and size. */
    private static JsonObject page(JsonArray items, BackendStub.Request r) {
        int current = Math.max(1, r.getInt("current", 1)), size = Math.max(1, r.getInt("size", 10));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(items.size(), current * size); i++) records.add(items.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("current", current);
        o.addProperty("pages", Math.max(1, (items.size() + size - 1) / size));
        o.addProperty("size", size);
        o.addProperty("total", items.size());
        o.add("records", records);
        return o;
    }

    private static JsonObject findBy(JsonArray items, String key, String value) {
        JsonArray a = where(items, key, String.valueOf(value));
        return a.size() > 0 ? a.get(0).getAsJsonObject() : null;
    }

    private static JsonObject find(BackendStub s, String name, String id) {
        return findBy(list(s, name), "id", id);
    }

    /** Keeps what the app posted in staff.posts. */
    private static JsonObject keep(BackendStub s, BackendStub.Request r) {
        JsonObject p = new JsonObject();
        p.addProperty("path", r.path);
        p.add("body", r.json != null ? r.json : BackendStub.GSON.toJsonTree(r.form));
        list(s, "posts").add(p);
        return ok(new JsonPrimitive(true)); // the app acts on an answer only when it has data
    }

    private static JsonObject setField(BackendStub s, BackendStub.Request r, String name, String id, String key, Object value) {
        JsonObject o = find(s, name, id);
        if (o == null) return rest(404, "没有该记录", null);
        o.add(key, BackendStub.GSON.toJsonTree(value));
        return keep(s, r);
    }

    /** Sets a repair's status and stamps the time on gmtModified, and on key too (opertime when accepted). */
    private static JsonObject status(BackendStub s, BackendStub.Request r, String id, int status, String key) {
        JsonObject o = find(s, "repairs", id);
        if (o != null) { long now = System.currentTimeMillis(); o.addProperty(key, now); o.addProperty("gmtModified", now); }
        return setField(s, r, "repairs", id, "status", status);
    }

    /** Task method 1 accepts (state 2), 2 refuses (state 0), 3 completes (state 4, the task adapters' 已完成). */
    private static int taskState(BackendStub.Request r) {
        int m = r.getInt("method", 0);
        return m == 1 ? 2 : m == 3 ? 4 : 0;
    }

    /** The tasks dispatched to the asking worker (one of his people among the inspectors); a refused
     *  task (state 0) is back with the admin to dispatch anew, so it leaves the worker's tasks. */
    private static JsonArray dispatched(BackendStub s, BackendStub.Request r, JsonArray tasks) {
        JsonArray mine = where(list(s, "people"), "systemJyh", r.get("systemJyh"));
        tasks.asList().removeIf(t -> t.getAsJsonObject().get("state").getAsInt() == 0 || t.getAsJsonObject().getAsJsonArray("inspectorsName").asList()
                .stream().noneMatch(p -> findBy(mine, "id", p.getAsJsonObject().get("id").getAsString()) != null));
        return tasks;
    }

    /** The O&M tasks of the asking worker: those whose assignee (nickName) is one of his people. */
    private static JsonArray assigned(BackendStub s, BackendStub.Request r, JsonArray tasks) {
        JsonArray mine = where(list(s, "people"), "systemJyh", r.get("systemJyh"));
        tasks.asList().removeIf(t -> !t.getAsJsonObject().has("nickName") || findBy(mine, "name", t.getAsJsonObject().get("nickName").getAsString()) == null);
        return tasks;
    }

    /** Sets the inspectors of a plan or task {id} to the people with the given ids, and its state. */
    private static JsonObject assign(BackendStub s, BackendStub.Request r, String name, JsonArray ids, int state) {
        JsonArray people = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject p = find(s, "people", id.getAsString());
            if (p == null) continue;
            JsonObject v = new JsonObject();
            v.add("id", p.get("id"));
            v.add("name", p.get("name"));
            people.add(v);
        }
        JsonObject o = find(s, name, r.get("id"));
        if (o != null) o.addProperty("state", state);
        StringBuilder names = new StringBuilder();
        for (JsonElement p : people) names.append(p.getAsJsonObject().get("name").getAsString()).append(' ');
        if (o != null) o.addProperty("inspectorsNames", names.toString().trim());
        return setField(s, r, name, r.get("id"), "inspectorsName", people);
    }

    private static JsonObject remove(BackendStub s, BackendStub.Request r, String name) {
        JsonElement ids = r.json.get("ids");
        if (ids.isJsonPrimitive()) ids = JsonParser.parseString(ids.getAsString());
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject o = find(s, name, id.getAsString());
            if (o != null) list(s, name).remove(o);
        }
        return keep(s, r);
    }
}
