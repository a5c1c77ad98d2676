/*
 * Stand-in of the app's backend: orders of a day, sale logs and their review, service records, contact logs
 * (visits, messages, activations) and customers.
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * getOrdersDaily, getSaleLogList, getOrderNotConfirm, getSaleConfirmNew, getSelectSaleByOrderId, AddOrderSaleLog,
 * getSaleLogProject, getOrderService, getVisitLogList, getMessageLogList, getActiveLogList, addServiceRecord,
 * updateServiceRecord, getServiceRecord, getCustomers, assignCustomers, finishDailyTask.
 * saleLogs: {id, order_id, customer_id, staff_id, adviser_id, store_id, categoryId, amount, projects, projectDay,
 * projectMs, createType, statusSaleAdviser (0 awaiting review, 1 approved, 2 deletion asked, 3 deletion approved,
 * 4 rejected, 5 deletion rejected), reviewer_id, reviewDay, saleMemo}.
 * contactLogs: {id, customer_id, staff_id, order_id, kind (visit / message / active / assign), sendWay, sendDay, sendMs, content}.
 */
public class OrderApi implements Area {

    static final List<String> CUSTOMER_TYPES = Arrays.asList("CUSTOMERDIS", "CUSTOMERDISFINISH", "ACTIVATEFINISH", "ACTIVE");

    @Override
    public void register(Routes r) {
        r.add("getOrdersDaily", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return ordersDaily(c);
            }
        });
        r.add("getSaleLogList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String orderId = c.need("id");
                JSONArray out = new JSONArray();
                for (JSONObject s : c.db.where("saleLogs", "order_id", orderId)) {
                    if (seesSale(c, s)) {
                        out.add(saleRow(c.db, s));
                    }
                }
                return out;
            }
        });
        r.add("getOrderNotConfirm", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return saleLogs(c);
            }
        });
        r.add("getSelectSaleByOrderId", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String orderId = c.need("orderId");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                double sum = 0;
                for (JSONObject s : c.db.where("saleLogs", "order_id", orderId)) {
                    if (seesSale(c, s)) {
                        rows.add(s);
                        sum += DataStore.num(s, "amount");
                    }
                }
                return salePage(c, rows, sum);
            }
        });
        r.add("getSaleConfirmNew", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return review(c);
            }
        });
        r.add("AddOrderSaleLog", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return addSaleLog(c);
            }
        });
        r.add("getSaleLogProject", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject acc = c.opt("account") == null ? c.me() : c.db.accountByName(c.opt("account"));
                if (acc == null) {
                    throw new ApiException("1", "账号不存在");
                }
                String day = DataStore.normDay(c.opt("day"));
                String cat = c.opt("categoryId");
                JSONArray out = new JSONArray();
                for (JSONObject s : c.db.table("saleLogs")) {
                    boolean mine = acc.getString("id").equals(s.getString("staff_id"))
                            || acc.getString("id").equals(s.getString("adviser_id"));
                    if (mine && (day == null || day.equals(s.getString("projectDay")))
                            && (cat == null || cat.equals(s.getString("categoryId")))
                            && (c.db.sees(c.me(), s) || acc == c.me())) {
                        out.add(saleRow(c.db, s));
                    }
                }
                return out;
            }
        });
        r.add("getOrderService", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return orderService(c);
            }
        });
        r.add("getVisitLogList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return contactLogs(c, "visit");
            }
        });
        r.add("getMessageLogList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return contactLogs(c, "message");
            }
        });
        r.add("getActiveLogList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return contactLogs(c, "active");
            }
        });
        r.add("addServiceRecord", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject cu = customer(c, c.need("customerId"));
                JSONObject rec = new JSONObject(true);
                rec.put("id", c.db.nextId("serviceRecords"));
                rec.put("customer_id", cu.getString("id"));
                rec.put("store_id", cu.getString("store_id"));
                rec.put("serviceInfo", c.need("serviceInfo"));
                rec.put("creater_id", c.me().getString("id"));
                rec.put("createMs", System.currentTimeMillis());
                c.db.table("serviceRecords").add(rec);
                c.msg("添加成功");
                return null;
            }
        });
        r.add("updateServiceRecord", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject rec = c.db.byId("serviceRecords", c.need("id"));
                if (rec == null || !c.db.storeIdsOf(c.me()).contains(rec.getString("store_id"))) {
                    throw new ApiException("1", "记录不存在");
                }
                rec.put("serviceInfo", c.need("serviceInfo"));
                c.msg("修改成功");
                return null;
            }
        });
        r.add("getServiceRecord", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject cu = customer(c, c.need("customerId"));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject rec : c.db.where("serviceRecords", "customer_id", cu.getString("id"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", rec.getIntValue("id"));
                    o.put("serviceInfo", rec.getString("serviceInfo"));
                    o.put("createrName", c.db.userName(rec.getString("creater_id")));
                    o.put("creattime", rec.getLongValue("createMs"));
                    rows.add(o);
                }
                sortDesc(rows, "creattime");
                return c.page(rows, 20);
            }
        });
        r.add("assignCustomers", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return assign(c);
            }
        });
        r.add("finishDailyTask", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return finishTask(c);
            }
        });
        r.add("getCustomers", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String name = c.opt("name");
                String mobile = c.opt("mobile");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject cu : c.db.visible(c.me(), "customers")) {
                    if ((name == null || cu.getString("name").contains(name))
                            && (mobile == null || String.valueOf(cu.getString("mobile")).contains(mobile))) {
                        rows.add(customerRow(c.db, cu));
                    }
                }
                return c.page(rows, 20);
            }
        });
    }

    /** Approved (1), or its deletion rejected (5): counts as an actual sale. */
    static boolean confirmed(JSONObject s) {
        int st = s.getIntValue("statusSaleAdviser");
        return st == 1 || st == 5;
    }

    /** A new log (0) or a deletion request (2): awaits review. */
    static boolean awaiting(JSONObject s) {
        int st = s.getIntValue("statusSaleAdviser");
        return st == 0 || st == 2;
    }

    static void sortDesc(List<JSONObject> rows, final String key) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(key), a.getLongValue(key));
            }
        });
    }

    private static JSONObject customer(Call c, String id) throws ApiException {
        JSONObject cu = c.db.byId("customers", id);
        if (cu == null || !c.db.storeIdsOf(c.me()).contains(cu.getString("store_id"))) {
            throw new ApiException("1", "顾客不存在");
        }
        return cu;
    }

    static JSONObject customerRow(DataStore db, JSONObject cu) {
        JSONObject o = new JSONObject(true);
        o.put("id", cu.getString("id"));
        o.put("name", cu.getString("name"));
        o.put("mobile", cu.getString("mobile"));
        o.put("store_id", cu.getString("store_id"));
        o.put("storeName", db.storeName(cu.getString("store_id")));
        o.put("staffId", cu.getString("staff_id") == null ? "" : cu.getString("staff_id"));
        o.put("staffName", db.userName(cu.getString("staff_id")));
        o.put("adviser", db.userName(cu.getString("adviser_id")));
        o.put("vip", cu.getString("vip") == null ? "0" : cu.getString("vip"));
        return o;
    }

    static JSONObject orderRow(DataStore db, JSONObject o) {
        JSONObject cu = db.byId("customers", o.getString("customer_id"));
        JSONObject r = new JSONObject(true);
        r.put("id", o.getString("id"));
        r.put("code", o.getString("code"));
        r.put("customerId", o.getString("customer_id"));
        r.put("staffId", o.getString("staff_id"));
        r.put("staffName", db.userName(o.getString("staff_id")));
        r.put("status", o.getString("status"));
        r.put("mobile", cu == null ? "" : cu.getString("mobile"));
        r.put("type", Orders.serviceType(o));
        r.put("startTime", o.getString("createDay") + " " + (o.getString("startTime") == null ? "" : o.getString("startTime")));
        r.put("endTime", o.getString("endTime") == null ? "" : o.getString("endTime"));
        r.put("storeName", db.storeName(o.getString("store_id")));
        r.put("content", o.getString("content") == null ? "" : o.getString("content"));
        r.put("note", o.getString("note") == null ? "" : o.getString("note"));
        JSONObject c = new JSONObject(true);
        c.put("name", cu == null ? "" : cu.getString("name"));
        c.put("vip", cu == null ? "0" : cu.getString("vip"));
        c.put("companyid", db.company.getString("id"));
        r.put("customer", c.toJSONString());
        return r;
    }

    static JSONObject saleRow(DataStore db, JSONObject s) {
        JSONObject cu = db.byId("customers", s.getString("customer_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", s.getIntValue("id"));
        o.put("orderId", s.getString("order_id"));
        o.put("projectDate", s.getLongValue("projectMs"));
        o.put("storeName", db.storeName(s.getString("store_id")));
        o.put("createType", s.getIntValue("createType"));
        o.put("createrName", db.userName(s.getString("staff_id")));
        o.put("adviserName", db.userName(s.getString("adviser_id")));
        o.put("saleMemo", s.getString("saleMemo") == null ? "" : s.getString("saleMemo"));
        o.put("categoryId", s.getString("categoryId"));
        o.put("amount", DataStore.numText(DataStore.num(s, "amount")));
        o.put("customerName", cu == null ? "" : cu.getString("name"));
        o.put("statusSaleAdviser", s.getIntValue("statusSaleAdviser"));
        o.put("reviewerName", db.userName(s.getString("reviewer_id")));
        o.put("projectList", ActionPlanApi.projectList(db, s).toJSONString());
        return o;
    }

    private static JSONObject salePage(Call c, List<JSONObject> rows, double sum) {
        sortDesc(rows, "projectMs");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject s : rows) {
            JSONObject o = saleRow(c.db, s);
            o.put("amountSum", sum);
            out.add(o);
        }
        JSONObject page = c.page(out, 10);
        page.put("amountSum", sum);
        return page;
    }

    /**
     * Sale logs by day (or month), confirm day, range, category, adviser, store, staff, customer or ids; type "action"
     * (实际完成) and "results" (a person's sale log of the targets) = the confirmed ones that the figures count,
     * "comfirm" (确认销售日志) = those awaiting review, as home's badge counts them.
     */
    private Object saleLogs(Call c) {
        String day = DataStore.normDay(c.opt("day"));
        String month = day == null ? DataStore.normMonth(c.opt("day")) : null; // a yyyy-MM day is that month
        String confirm = DataStore.normDay(c.opt("confirmDate"));
        String from = DataStore.normDay(c.opt("startTime"));
        String to = DataStore.normDay(c.opt("endTime"));
        List<String> ids = ScheduleApi.split(c.opt("saleIds"));
        boolean confirmedOnly = "action".equals(c.opt("type")) || "results".equals(c.opt("type"));
        boolean awaitingOnly = "comfirm".equals(c.opt("type"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        double sum = 0;
        for (JSONObject s : c.db.table("saleLogs")) {
            String pd = s.getString("projectDay");
            if (!seesSale(c, s) || (!ids.isEmpty() && !ids.contains(s.getString("id")))
                    || (day != null && !day.equals(pd)) || (confirm != null && !confirm.equals(s.getString("reviewDay")))
                    || (month != null && !month.equals(DataStore.monthOfDay(pd)))
                    || (from != null && pd.compareTo(from) < 0) || (to != null && pd.compareTo(to) > 0)
                    || (confirmedOnly && !confirmed(s)) || (awaitingOnly && !awaiting(s))
                    || !eq(c.opt("categoryId"), s.getString("categoryId")) || !eq(c.opt("adviserId"), s.getString("adviser_id"))
                    || !eq(c.opt("storeId"), s.getString("store_id")) || !eq(c.opt("staffId"), s.getString("staff_id"))
                    || !eq(c.opt("customerId"), s.getString("customer_id"))) {
                continue;
            }
            rows.add(s);
            sum += DataStore.num(s, "amount");
        }
        return salePage(c, rows, sum);
    }

    /** A sale log the caller sees: in its view, or one it is the adviser of. */
    private static boolean seesSale(Call c, JSONObject s) {
        return c.db.sees(c.me(), s) || c.me().getString("id").equals(s.getString("adviser_id"));
    }

    private static boolean eq(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    private Object review(Call c) throws ApiException {
        JSONObject s = c.db.byId("saleLogs", c.need("id"));
        JSONObject me = c.me();
        if (s == null || !seesSale(c, s)) {
            throw new ApiException("1", "销售日志不存在");
        }
        int status = c.intv("status", -1);
        if (status < 0) {
            throw new ApiException("1", "缺少请求参数[status]");
        }
        // status 2 is the creator deleting the log; the other statuses are a review
        if (status == 2 && !me.getString("id").equals(s.getIntValue("createType") == 1 ? s.getString("adviser_id") : s.getString("staff_id"))) {
            throw new ApiException("1", "只能删除自己的销售日志");
        }
        if (status != 2 && DataStore.is(me, DataStore.STAFF)) {
            throw new ApiException("1", "美容师不能审批销售日志");
        }
        s.put("statusSaleAdviser", status);
        s.put("reviewer_id", me.getString("id"));
        s.put("reviewDay", DataStore.todayText());
        if (status == 4 || status == 5) {
            JSONObject cu = c.db.byId("customers", s.getString("customer_id"));
            JpushApi.push(c.db, s.getString("staff_id"), "sale_log_reject", me.getString("username") + "驳回了你的销售日志",
                    s.getString("customer_id"), cu == null ? "" : cu.getString("name"));
        }
        c.msg(status == 1 ? "已确认" : status == 4 || status == 5 ? "已驳回" : status == 2 ? "已删除" : "已提交");
        return null;
    }

    private Object addSaleLog(Call c) throws ApiException {
        JSONObject cu = customer(c, c.need("customerId"));
        String orderId = c.opt("orderId");
        JSONObject order = orderId == null || "0".equals(orderId) ? null : c.db.byId("orders", orderId);
        JSONObject staff = c.opt("staffId") != null ? c.db.account(c.opt("staffId"))
                : (c.opt("staffAccount") != null ? c.db.accountByName(c.opt("staffAccount")) : c.me());
        if (staff == null) {
            staff = c.me();
        }
        String day = DataStore.normDay(c.opt("projectDate"));
        if (day == null) {
            day = DataStore.todayText();
        }
        String[][] fields = {
                {"9", "smCategoryids", "smAmount", "moneydetail", "smSaleMemo"},
                {"10", "ymCategoryids", "ymAmount", "moneydetailym", "ymSaleMemo"},
                {"11", "cpCategoryids", "cpAmount", "moneydetailcp", "cpSaleMemo"},
                {"12", "xhCategoryids", "xhAmount", "moneydetailxh", "xhSaleMemo"},
        };
        int added = 0;
        for (String[] f : fields) {
            List<String> ids = ScheduleApi.split(c.opt(f[1]));
            double amount = c.opt(f[2]) == null ? 0 : ActionPlanApi.parse(c.opt(f[2]).replace("元", ""));
            if (ids.isEmpty() && amount == 0) {
                continue;
            }
            JSONObject s = new JSONObject(true);
            s.put("id", c.db.nextId("saleLogs"));
            s.put("order_id", order == null ? "" : order.getString("id"));
            s.put("customer_id", cu.getString("id"));
            s.put("staff_id", staff.getString("id"));
            s.put("adviser_id", c.opt("adviserId") == null ? "" : c.opt("adviserId"));
            s.put("store_id", cu.getString("store_id"));
            s.put("categoryId", f[0]);
            s.put("amount", DataStore.numText(amount));
            s.put("projects", new JSONArray(new ArrayList<Object>(ids)));
            s.put("moneys", new JSONArray(new ArrayList<Object>(ScheduleApi.split(c.opt(f[3])))));
            s.put("projectDay", day);
            s.put("projectMs", ReportApi.ms(day) + 12 * 3600 * 1000L);
            s.put("createType", c.intv("createType", 0));
            s.put("statusSaleAdviser", 0);
            s.put("saleMemo", c.opt(f[4]) == null ? "" : c.opt(f[4]));
            c.db.table("saleLogs").add(s);
            added++;
        }
        if (added == 0) {
            throw new ApiException("1", "请至少填写一项销售");
        }
        if (c.opt("adviserId") != null && c.db.account(c.opt("adviserId")) != null) {
            JpushApi.push(c.db, c.opt("adviserId"), "sale_log_confirm", staff.getString("username") + "提交了" + cu.getString("name")
                    + "的销售日志", cu.getString("id"), cu.getString("name"));
        }
        c.msg("提交成功");
        return null;
    }

    private Object orderService(Call c) throws ApiException {
        JSONObject cu = customer(c, c.need("customerId"));
        String orderId = c.opt("orderId");
        String[][] groups = {{"3", "listNursing", "护理日志"}, {"1", "listDate", "特殊日期"},
                {"2", "listLife", "私密生活"}, {"4", "listTopic", "私密话题"}};
        JSONArray out = new JSONArray();
        for (String[] g : groups) {
            JSONArray tags = new JSONArray();
            for (JSONObject t : c.db.where("tags", "customer_id", cu.getString("id"))) {
                if (g[0].equals(t.getString("type"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("tagName", t.getString("name"));
                    o.put("ifAdd", orderId != null && orderId.equals(t.getString("order_id")) ? "1" : "0");
                    tags.add(o);
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("serviceLogType", g[2]);
            row.put("name", g[2]);
            row.put("count", String.valueOf(tags.size()));
            row.put(g[1], tags.toJSONString());
            out.add(row);
        }
        return out;
    }

    private Object contactLogs(Call c, String kind) throws ApiException {
        JSONObject cu = customer(c, c.need("customerId"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject l : c.db.where("contactLogs", "customer_id", cu.getString("id"))) {
            if (kind.equals(l.getString("kind"))) {
                JSONObject staff = c.db.account(l.getString("staff_id"));
                JSONObject o = new JSONObject(true);
                o.put("sendWay", l.getString("sendWay"));
                o.put("sendTime", String.valueOf(l.getLongValue("sendMs")));
                o.put("roleName", staff == null ? "" : staff.getString("roleName"));
                o.put("userName", staff == null ? "" : staff.getString("username"));
                o.put("content", l.getString("content"));
                o.put("sendMs", l.getLongValue("sendMs"));
                rows.add(o);
            }
        }
        sortDesc(rows, "sendMs");
        return new JSONArray(new ArrayList<Object>(rows));
    }

    /** Gives customers (customerId: "1,2,") to a beautician (staffId) or an adviser (adviserId) of their store. */
    private Object assign(Call c) throws ApiException {
        if (DataStore.is(c.me(), DataStore.STAFF)) {
            throw new ApiException("1", "美容师不能分配顾客");
        }
        String staffId = c.opt("staffId");
        String adviserId = c.opt("adviserId");
        JSONObject to = c.db.account(staffId != null ? staffId : adviserId);
        if (to == null) {
            throw new ApiException("1", "请选择员工");
        }
        List<JSONObject> customers = new ArrayList<JSONObject>();
        for (String id : ScheduleApi.split(c.need("customerId"))) {
            JSONObject cu = customer(c, id);
            if (!cu.getString("store_id").equals(to.getString("store_id"))) {
                throw new ApiException("1", cu.getString("name") + "不是" + to.getString("username") + "所在门店的顾客");
            }
            customers.add(cu);
        }
        for (JSONObject cu : customers) {
            contactLog(c, cu, "assign", "分配给" + to.getString("username"));
            if (staffId != null) {
                cu.put("staff_id", to.getString("id"));
            } else {
                cu.put("adviser_id", to.getString("id"));
            }
        }
        JpushApi.push(c.db, to.getString("id"), "distribute", c.me().getString("username") + "给你分配了" + customers.size() + "位顾客",
                "", "");
        c.msg("分配成功");
        return customers.size();
    }

    /** A contact log of the signed-in account with the customer, today. */
    private static void contactLog(Call c, JSONObject cu, String kind, String content) {
        JSONObject l = new JSONObject(true);
        l.put("id", c.db.nextId("contactLogs"));
        l.put("customer_id", cu.getString("id"));
        l.put("staff_id", c.me().getString("id"));
        l.put("kind", kind);
        l.put("sendWay", "1");
        l.put("sendDay", DataStore.todayText());
        l.put("sendMs", System.currentTimeMillis());
        l.put("content", content);
        c.db.table("contactLogs").add(l);
    }

    /**
     * "处理完成" of a daily task (type: an order type code) by its owner: a sleeping customer (customerId) is
     * activated; an order (orderId) is reminded or revisited, gets its nursing log or its note.
     */
    private Object finishTask(Call c) throws ApiException {
        String type = c.db.codeName("orderType", c.need("type"));
        JSONObject me = c.me();
        String today = DataStore.todayText();
        if ("ACTIVE".equals(type)) {
            JSONObject cu = customer(c, c.need("customerId"));
            if (!me.getString("id").equals(cu.getString("staff_id"))) {
                throw new ApiException("1", "只能处理自己的顾客");
            }
            contactLog(c, cu, "active", "处理完成");
        } else {
            JSONObject o = c.db.byId("orders", c.need("orderId"));
            if (o == null || !me.getString("id").equals(o.getString("staff_id"))) {
                throw new ApiException("1", "订单不存在");
            }
            if ("REMINDORDER".equals(type) || "REVISITORDER".equals(type)) {
                o.put("status", "1");
                o.put("finishDay", today);
                o.put("finishMs", System.currentTimeMillis());
            } else if ("SERVICEORDER".equals(type)) {
                o.put("nursingLogged", true);
            } else if ("UNREMARK".equals(type)) {
                o.put("note", "处理完成");
                o.put("noteDay", today);
            } else {
                throw new ApiException("1", "该任务无需处理");
            }
        }
        c.msg("处理完成");
        return null;
    }

    /**
     * The orders or customers behind a daily-report figure, for an account (staffId, else accountName; its orders
     * are those it sees to, ReportApi.tasks) and day; with storeId and no staffId, the orders of the store's
     * accounts; type ORDER with orderType: the day's visits of that service type; paged.
     */
    private Object ordersDaily(Call c) throws ApiException {
        String name = c.opt("accountName") != null ? c.opt("accountName") : c.opt("account");
        JSONObject acc = c.opt("staffId") != null ? c.db.account(c.opt("staffId"))
                : name == null ? c.me() : c.db.accountByName(name);
        if (acc == null) {
            throw new ApiException("1", "账号不存在");
        }
        if (acc != c.me() && !c.db.staffOf(c.me()).contains(acc)) {
            throw new ApiException("1", "无权查看该员工");
        }
        String storeId = c.opt("staffId") == null ? c.opt("storeId") : null;
        if (storeId != null && !c.db.storeIdsOf(c.me()).contains(storeId)) {
            throw new ApiException("1", "无权查看该门店");
        }
        String day = ReportApi.day(c, "day");
        String type = c.db.codeName("orderType", c.opt("type"));
        JSONObject domain = ReportApi.domain(c.db, acc, day);
        if (type != null && CUSTOMER_TYPES.contains(type)) {
            return customersDaily(c, acc, day, type, domain);
        }
        List<String> ids = null;
        if ("SERVICEORDER".equals(type)) {
            ids = ScheduleApi.split(domain.getString("nursingNotOrderids"));
        } else if ("UNREMARK".equals(type)) {
            ids = ScheduleApi.split(domain.getString("noteNotOrderids"));
        } else if ("REMINDORDER".equals(type)) {
            ids = ScheduleApi.split(domain.getString("remindNotOrderids"));
        } else if ("REVISITORDER".equals(type)) {
            ids = ScheduleApi.split(domain.getString("revisitNotOrderids"));
        } else if ("SALELOG".equals(type)) {
            // orders with a sale log of the account on the day
            ids = new ArrayList<String>();
            for (JSONObject s : c.db.where("saleLogs", "staff_id", acc.getString("id"))) {
                if (day.equals(s.getString("projectDay")) && !ids.contains(s.getString("order_id"))) {
                    ids.add(s.getString("order_id"));
                }
            }
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject o : storeId != null ? c.db.where("orders", "store_id", storeId) : ReportApi.tasks(c.db, "orders", acc)) {
            boolean take;
            if (ids != null) {
                take = ids.contains(o.getString("id"));
            } else if ("ORDER".equals(type)) {
                take = Orders.visit(o, c.opt("orderType"), day);
            } else {
                take = Orders.matches(o, type, day);
            }
            if (take) {
                JSONObject r = orderRow(c.db, o);
                r.put("createMs", o.getLongValue("createMs"));
                rows.add(r);
            }
        }
        sortDesc(rows, "createMs");
        return c.page(rows, 20);
    }

    private Object customersDaily(Call c, JSONObject acc, String day, String type, JSONObject domain) {
        List<String> ids;
        if ("CUSTOMERDIS".equals(type)) {
            ids = ScheduleApi.split(domain.getString("distributeNotCustomerids"));
        } else if ("CUSTOMERDISFINISH".equals(type)) {
            ids = ReportApi.logged(c.db, acc, day, "assign");
        } else if ("ACTIVATEFINISH".equals(type)) {
            ids = ReportApi.logged(c.db, acc, day, "active");
        } else {
            // ACTIVE: the account's sleeping customers not activated on the day, grouped by how long they have been away
            int[] spans = {180, 90, 60, 30};
            JSONArray groups = new JSONArray();
            List<String> done = new ArrayList<String>();
            List<JSONObject> asleep = ReportApi.asleep(c.db, acc, day);
            for (int span : spans) {
                String before = ReportApi.shift(day, -span);
                JSONArray list = new JSONArray();
                for (JSONObject cu : asleep) {
                    if (cu.getString("lastActiveDay").compareTo(before) < 0 && !done.contains(cu.getString("id"))) {
                        done.add(cu.getString("id"));
                        list.add(customerRow(c.db, cu));
                    }
                }
                JSONObject g = new JSONObject(true);
                g.put("type", span + "天未到店");
                g.put("count", String.valueOf(list.size()));
                g.put("customer", list.toJSONString());
                groups.add(g);
            }
            return c.page(new ArrayList<Object>(groups), 20);
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String id : ids) {
            JSONObject cu = c.db.byId("customers", id);
            if (cu != null) {
                rows.add(customerRow(c.db, cu));
            }
        }
        return c.page(rows, 20);
    }
}
