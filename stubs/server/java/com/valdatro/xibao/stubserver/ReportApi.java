/*
 * Stand-in of the app's backend: daily reports, worked out from the day's orders, sale logs, tags and
 * customers of an account, plus the report tags (comments) and the store rankings.
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * getDailyReport, getDailyReportTotal, getReportTags, addReportTags, getStoreDailyList, getAllStoreDaily,
 * getStoreDaliyReportDetail, getStaffHistory, getStroeHistoryRank.
 * dailyReports: {id, account_id, day, finish ("1" = handed in), tags [...]}.
 */
public class ReportApi implements Area {

    /** Sale-log category ids of the report's money fields. */
    static final String[][] MONEY = {
            {"12", "saleConsume", "total_consume"},
            {"9", "saleHealthBeauty", "total_health_beauty"},
            {"10", "saleMedicalBeauty", "total_medical_beauty"},
            {"11", "saleProject", "total_project"},
    };

    static final String[] NOT_KEYS = {"tagsNursingNot", "tagsRemindNot", "tagsRevisitNot", "tagsActiveNot",
            "saleLogNot", "orderNoteNot", "distributeNot"};

    @Override
    public void register(Routes r) {
        r.add("getDailyReport", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return dailyReport(c);
            }
        });
        r.add("getDailyReportTotal", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return total(c);
            }
        });
        r.add("getReportTags", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONArray out = new JSONArray();
                for (JSONObject t : c.db.table("reportTags")) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", t.getString("id"));
                    o.put("tagName", t.getString("tagName"));
                    out.add(o);
                }
                return out;
            }
        });
        r.add("addReportTags", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return addTag(c);
            }
        });
        r.add("getStoreDailyList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject who = c.opt("uid") == null ? c.me() : c.db.account(c.opt("uid"));
                return storeRates(c.db, who == null ? c.me() : who, day(c, "day"));
            }
        });
        r.add("getAllStoreDaily", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject boss = null;
                for (JSONObject a : c.db.companyRows(c.me(), "accounts")) {
                    if (DataStore.is(a, DataStore.BOSS) && boss == null) {
                        boss = a;
                    }
                }
                return storeRates(c.db, boss, day(c, "day"));
            }
        });
        r.add("getStoreDaliyReportDetail", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return storeDetail(c);
            }
        });
        r.add("getStaffHistory", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return staffHistory(c);
            }
        });
        r.add("getStroeHistoryRank", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return storeHistory(c);
            }
        });
    }

    static String day(Call c, String key) {
        String d = DataStore.normDay(c.opt(key));
        return d == null ? DataStore.todayText() : d;
    }

    static JSONObject record(DataStore db, String accountId, String day) {
        for (JSONObject r : db.where("dailyReports", "account_id", accountId)) {
            if (day.equals(r.getString("day"))) {
                return r;
            }
        }
        return null;
    }

    /** Whether the account's report of the day is done: handed in, or nothing left undone. */
    static boolean finished(DataStore db, String accountId, String day) {
        JSONObject acc = db.account(accountId);
        return acc != null && "1".equals(domain(db, acc, day).getString("finish"));
    }

    private static List<JSONObject> staffRows(DataStore db, String table, JSONObject acc) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        boolean adviser = DataStore.is(acc, DataStore.CONSULTANT);
        for (JSONObject row : db.table(table)) {
            if (acc.getString("id").equals(row.getString("staff_id"))
                    || (adviser && acc.getString("id").equals(row.getString("adviser_id")))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The orders or customers an account sees to: its stores' for a manager (boss, area or store manager), else its own. */
    static List<JSONObject> tasks(DataStore db, String table, JSONObject acc) {
        return DataStore.isManager(acc) || DataStore.is(acc, DataStore.STOREMANAGER) ? db.visible(acc, table) : staffRows(db, table, acc);
    }

    /** How many of the orders are visits (Orders.visit) of the service type on a day from `from` to `day`. */
    static int visits(List<JSONObject> orders, String serviceType, String from, String day) {
        int n = 0;
        for (JSONObject o : orders) {
            String d = o.getString("createDay");
            if (d != null && d.compareTo(from) >= 0 && d.compareTo(day) <= 0 && Orders.visit(o, serviceType, d)) {
                n++;
            }
        }
        return n;
    }

    /** The report's figures for an account and day. */
    static JSONObject domain(DataStore db, JSONObject acc, String day) {
        JSONObject rec = record(db, acc.getString("id"), day);
        List<JSONObject> orders = tasks(db, "orders", acc);
        List<JSONObject> sales = staffRows(db, "saleLogs", acc);
        JSONObject d = new JSONObject(true);
        d.put("account", acc.getString("accountname"));
        d.put("counttodoor", String.valueOf(visits(orders, "1", day, day)));
        d.put("counttostore", String.valueOf(visits(orders, "0", day, day)));
        List<String> nursingNot = new ArrayList<String>();
        List<String> noteNot = new ArrayList<String>();
        List<String> saleNot = new ArrayList<String>();
        List<String> remindNot = new ArrayList<String>();
        List<String> revisitNot = new ArrayList<String>();
        int remarked = 0;
        for (JSONObject o : orders) {
            String kind = o.getString("kind") == null ? "service" : o.getString("kind");
            boolean finishedToday = "1".equals(o.getString("status")) && day.equals(o.getString("finishDay"));
            if ("service".equals(kind) && finishedToday) {
                if (!o.getBooleanValue("nursingLogged")) {
                    nursingNot.add(o.getString("id"));
                }
                if (Orders.isEmpty(o.getString("note"))) {
                    noteNot.add(o.getString("id"));
                }
                if (db.where("saleLogs", "order_id", o.getString("id")).isEmpty()) {
                    saleNot.add(o.getString("id"));
                }
            }
            if (day.equals(o.getString("noteDay"))) {
                remarked++;
            }
            if (Orders.matches(o, "REMINDORDER", day)) {
                remindNot.add(o.getString("id"));
            }
            if (Orders.matches(o, "REVISITORDER", day)) {
                revisitNot.add(o.getString("id"));
            }
        }
        d.put("tagsNursing", String.valueOf(Orders.of(db, orders, "SERVICEORDERFINISH", day).size()));
        d.put("tagsRemind", String.valueOf(Orders.of(db, orders, "REMINDORDERFINISH", day).size()));
        d.put("tagsRevisit", String.valueOf(Orders.of(db, orders, "REVISITORDERFINISH", day).size()));
        d.put("tagsActive", String.valueOf(logged(db, acc, day, "active").size()));
        d.put("orderNote", String.valueOf(remarked));
        int saleCount = 0;
        double[] money = new double[MONEY.length];
        List<String> saleIds = new ArrayList<String>();
        for (JSONObject s : sales) {
            if (day.equals(s.getString("projectDay"))) {
                saleCount++;
                saleIds.add(s.getString("id"));
                for (int i = 0; i < MONEY.length; i++) {
                    if (MONEY[i][0].equals(s.getString("categoryId"))) {
                        money[i] += DataStore.num(s, "amount");
                    }
                }
            }
        }
        d.put("saleLog", String.valueOf(saleCount));
        List<String> customers = new ArrayList<String>();
        List<String> distributed = logged(db, acc, day, "assign");
        List<String> distributeNot = new ArrayList<String>();
        List<String> sleeping = new ArrayList<String>();
        for (JSONObject cu : asleep(db, acc, day)) {
            sleeping.add(cu.getString("id"));
        }
        for (JSONObject cu : db.table("customers")) {
            if (acc.getString("id").equals(cu.getString("staff_id"))) {
                customers.add(cu.getString("id"));
            }
            if (unassigned(acc, cu)) {
                distributeNot.add(cu.getString("id"));
            }
        }
        d.put("distribute", String.valueOf(distributed.size()));
        d.put("tagsNursingNot", String.valueOf(nursingNot.size()));
        d.put("tagsRemindNot", String.valueOf(remindNot.size()));
        d.put("tagsRevisitNot", String.valueOf(revisitNot.size()));
        d.put("tagsActiveNot", String.valueOf(sleeping.size()));
        d.put("saleLogNot", String.valueOf(saleNot.size()));
        d.put("orderNoteNot", String.valueOf(noteNot.size()));
        d.put("distributeNot", String.valueOf(distributeNot.size()));
        for (int i = 0; i < MONEY.length; i++) {
            d.put(MONEY[i][1], DataStore.numText(money[i]));
        }
        boolean nothingLeft = true;
        for (String k : NOT_KEYS) {
            nothingLeft = nothingLeft && "0".equals(d.getString(k));
        }
        boolean handedIn = rec != null && "1".equals(rec.getString("finish"));
        d.put("finish", handedIn || (rec != null && nothingLeft) ? "1" : "0");
        d.put("saleIds", ScheduleApi.join(saleIds));
        d.put("customerids", ScheduleApi.join(customers));
        d.put("activeCustomerids", ScheduleApi.join(sleeping));
        d.put("active_not_7_customerids", "");
        d.put("active_not_14_customerids", "");
        d.put("active_not_30_customerids", ScheduleApi.join(sleeping));
        d.put("active_not_60_customerids", "");
        d.put("active_not_90_customerids", "");
        d.put("active_not_180_customerids", "");
        d.put("distributeNotCustomerids", ScheduleApi.join(distributeNot));
        d.put("noteNotOrderids", ScheduleApi.join(noteNot));
        d.put("nursingNotOrderids", ScheduleApi.join(nursingNot));
        d.put("remindNotOrderids", ScheduleApi.join(remindNot));
        d.put("revisitNotOrderids", ScheduleApi.join(revisitNot));
        d.put("saleLogNotOrderids", ScheduleApi.join(saleNot));
        return d;
    }

    /** Unassigned: for a store manager a customer of the store without an adviser; for an adviser one of theirs without staff. */
    static boolean unassigned(JSONObject acc, JSONObject cu) {
        if (DataStore.is(acc, DataStore.STOREMANAGER)) {
            return acc.getString("store_id").equals(cu.getString("store_id")) && Orders.isEmpty(cu.getString("adviser_id"));
        }
        return DataStore.is(acc, DataStore.CONSULTANT) && acc.getString("id").equals(cu.getString("adviser_id"))
                && Orders.isEmpty(cu.getString("staff_id"));
    }

    /** The customers, once each, the account (anyone: null) logged a contact of the kind with on the day (active, assign). */
    static List<String> logged(DataStore db, JSONObject acc, String day, String kind) {
        List<String> ids = new ArrayList<String>();
        for (JSONObject l : db.where("contactLogs", "kind", kind)) {
            if ((acc == null || acc.getString("id").equals(l.getString("staff_id"))) && day.equals(l.getString("sendDay"))
                    && !ids.contains(l.getString("customer_id"))) {
                ids.add(l.getString("customer_id"));
            }
        }
        return ids;
    }

    /** The account's customers (tasks) last active over 30 days before the day and not activated on it. */
    static List<JSONObject> asleep(DataStore db, JSONObject acc, String day) {
        List<String> woken = logged(db, null, day, "active");
        String before = shift(day, -30);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject cu : tasks(db, "customers", acc)) {
            String last = cu.getString("lastActiveDay");
            if (last != null && last.compareTo(before) < 0 && !woken.contains(cu.getString("id"))) {
                out.add(cu);
            }
        }
        return out;
    }

    static String shift(String day, int days) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            c.add(Calendar.DAY_OF_MONTH, days);
            return DataStore.format(c.getTime(), "yyyy-MM-dd");
        } catch (ParseException e) {
            return day;
        }
    }

    static long ms(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JSONObject target(Call c) throws ApiException {
        String name = c.opt("account") == null ? c.opt("accountName") : c.opt("account");
        JSONObject acc = name == null ? c.me() : c.db.accountByName(name);
        if (acc == null) {
            throw new ApiException("1", "账号不存在");
        }
        if (acc != c.me() && !c.db.staffOf(c.me()).contains(acc)) {
            throw new ApiException("1", "无权查看该员工的日报");
        }
        return acc;
    }

    private Object dailyReport(Call c) throws ApiException {
        JSONObject acc = target(c);
        String day = day(c, "calendarDay");
        JSONObject rec = record(c.db, acc.getString("id"), day);
        if (rec == null && day.compareTo(DataStore.todayText()) <= 0) {
            rec = new JSONObject(true);
            rec.put("id", c.db.nextId("dailyReports"));
            rec.put("account_id", acc.getString("id"));
            rec.put("day", day);
            rec.put("finish", "0");
            c.db.table("dailyReports").add(rec);
        }
        JSONObject d = new JSONObject(true);
        d.put("did", rec == null ? "" : rec.getString("id"));
        d.put("dailyDomain", domain(c.db, acc, day));
        JSONArray tags = new JSONArray();
        if (rec != null && rec.getJSONArray("tags") != null) {
            for (int i = 0; i < rec.getJSONArray("tags").size(); i++) {
                JSONObject t = rec.getJSONArray("tags").getJSONObject(i);
                JSONObject o = new JSONObject(true);
                JSONObject tag = c.db.byId("reportTags", t.getString("tagId"));
                o.put("tagName", tag == null ? "" : tag.getString("tagName"));
                o.put("content", t.getString("content"));
                o.put("username", c.db.userName(t.getString("by")));
                tags.add(o);
            }
        }
        d.put("tagList", tags);
        JSONArray superiors = new JSONArray();
        for (JSONObject a : c.db.table("accounts")) {
            if (a != acc && c.db.staffOf(a).contains(acc)
                    && (DataStore.isManager(a) || DataStore.is(a, DataStore.STOREMANAGER))) {
                JSONObject o = new JSONObject(true);
                o.put("username", a.getString("username"));
                superiors.add(o);
            }
        }
        d.put("superiorList", superiors);
        return d;
    }

    private Object total(Call c) throws ApiException {
        JSONObject acc = target(c);
        String day = day(c, "calendarDay");
        String month = DataStore.monthOfDay(day);
        double[] money = new double[MONEY.length];
        for (JSONObject s : staffRows(c.db, "saleLogs", acc)) {
            String d = s.getString("projectDay");
            if (d != null && month.equals(DataStore.monthOfDay(d)) && d.compareTo(day) <= 0) {
                for (int i = 0; i < MONEY.length; i++) {
                    if (MONEY[i][0].equals(s.getString("categoryId"))) {
                        money[i] += DataStore.num(s, "amount");
                    }
                }
            }
        }
        List<JSONObject> orders = tasks(c.db, "orders", acc);
        int toStore = visits(orders, "0", day.substring(0, 8) + "01", day);
        int toDoor = visits(orders, "1", day.substring(0, 8) + "01", day);
        JSONObject out = new JSONObject(true);
        for (int i = 0; i < MONEY.length; i++) {
            out.put(MONEY[i][2], DataStore.numText(money[i]));
        }
        out.put("total_count_to_store", toStore);
        out.put("total_count_to_door", toDoor);
        return out;
    }

    private Object addTag(Call c) throws ApiException {
        JSONObject rec = c.db.byId("dailyReports", c.need("dId"));
        if (rec == null) {
            throw new ApiException("1", "日报不存在");
        }
        JSONObject owner = c.db.account(rec.getString("account_id"));
        if (owner != c.me() && !c.db.staffOf(c.me()).contains(owner)) {
            throw new ApiException("1", "无权评价该日报");
        }
        String tagId = c.need("tagId");
        if (c.db.byId("reportTags", tagId) == null) {
            throw new ApiException("1", "标签不存在");
        }
        if (rec.getJSONArray("tags") == null) {
            rec.put("tags", new JSONArray());
        }
        JSONObject t = new JSONObject(true);
        t.put("tagId", tagId);
        t.put("content", c.opt("content") == null ? "" : c.opt("content"));
        t.put("by", c.me().getString("id"));
        t.put("ms", System.currentTimeMillis());
        rec.getJSONArray("tags").add(t);
        if (owner != c.me()) {
            JpushApi.push(c.db, owner.getString("id"), "daily", c.me().getString("username") + "评价了你的日报", rec.getString("id"), "");
        }
        c.msg("添加成功");
        return null;
    }

    /** Per store: staff count, reports done and the rate (percent) for the day. */
    static JSONArray storeRates(DataStore db, JSONObject who, String day) {
        JSONArray out = new JSONArray();
        if (who == null) {
            return out;
        }
        for (JSONObject s : db.storesOf(who)) {
            out.add(storeRate(db, s, day));
        }
        return out;
    }

    static JSONObject storeRate(DataStore db, JSONObject s, String day) {
        int total = 0;
        int done = 0;
        for (JSONObject a : db.staffOfStore(s.getString("id"))) {
            total++;
            if ("1".equals(domain(db, a, day).getString("finish"))) {
                done++;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("id", s.getString("id"));
        o.put("name", s.getString("name"));
        o.put("total", total);
        o.put("haveSubmit", done);
        o.put("rate", total == 0 ? "0" : DataStore.numText(Math.round(done * 1000.0 / total) / 10.0));
        return o;
    }

    private Object storeDetail(Call c) throws ApiException {
        String storeId = c.opt("storeid") != null ? c.opt("storeid") : c.opt("storeId");
        if (storeId == null) {
            storeId = c.me().getString("store_id");
        }
        if (!c.db.storeIdsOf(c.me()).contains(storeId)) {
            throw new ApiException("1", "无权查看该门店");
        }
        String day = day(c, "day");
        JSONArray out = new JSONArray();
        for (JSONObject a : c.db.staffOfStore(storeId)) {
            JSONObject d = domain(c.db, a, day);
            JSONObject o = new JSONObject(true);
            o.put("finish", d.getString("finish"));
            o.put("roleName", a.getString("roleName"));
            o.put("username", a.getString("username"));
            o.put("account", a.getString("accountname"));
            o.put("userId", a.getString("id"));
            for (String k : NOT_KEYS) {
                o.put(k, Integer.parseInt(d.getString(k)));
            }
            out.add(o);
        }
        return out;
    }

    /** The account's last 30 days, newest first, done or not. */
    private Object staffHistory(Call c) throws ApiException {
        JSONObject acc = target(c);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        String today = DataStore.todayText();
        for (int i = 0; i < 30; i++) {
            String day = shift(today, -i);
            JSONObject o = new JSONObject(true);
            o.put("calendarDay", String.valueOf(ms(day)));
            o.put("finish", "1".equals(domain(c.db, acc, day).getString("finish")) ? "1" : "0");
            rows.add(o);
        }
        return c.page(rows, 20);
    }

    /** A store's last 30 days: its rate and its rank among all stores that day. */
    private Object storeHistory(Call c) throws ApiException {
        String storeId = c.need("id");
        JSONObject store = c.db.store(storeId);
        if (store == null) {
            throw new ApiException("1", "门店不存在");
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        String today = DataStore.todayText();
        for (int i = 0; i < 30; i++) {
            String day = shift(today, -i);
            double mine = Double.parseDouble(storeRate(c.db, store, day).getString("rate"));
            int rank = 1;
            for (JSONObject s : c.db.companyRows(store, "stores")) {
                if (s != store && Double.parseDouble(storeRate(c.db, s, day).getString("rate")) > mine) {
                    rank++;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("calendarDay", String.valueOf(ms(day)));
            o.put("rank", rank);
            o.put("finishRate", DataStore.numText(mine));
            rows.add(o);
        }
        return c.page(rows, 20);
    }
}
