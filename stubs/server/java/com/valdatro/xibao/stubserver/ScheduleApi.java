/*
 * Stand-in of the app's backend: schedules (personal, company, special-date and action-plan reminders).
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * getNewsScheduleList, setSchedulechangechecked, getNewsScheduleDateList, AddSchedule, ModifySchedule,
 * deleteSchedule, getCompanyStoreList. schedules: {id, owner_id, category (PERSONALERT / COMPANYALERT /
 * SPECIALERT / ACTIONALERT), content, alertMs, alertDay, checked, storeids, roles (role names), remindBefore,
 * remindPeriod, customerid, customername, spcontent}.
 */
public class ScheduleApi implements Area {

    /** Action plans are listed as action reminders with this added to their id. */
    static final int ACTION_ID_BASE = 1000000;

    @Override
    public void register(Routes r) {
        r.add("getNewsScheduleList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return list(c);
            }
        });
        r.add("setSchedulechangechecked", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                int id = c.intv("id", 0);
                // action-plan entries of the list carry ACTION_ID_BASE + the plan's id
                JSONObject s = id > ACTION_ID_BASE ? c.db.byId("actionPlans", String.valueOf(id - ACTION_ID_BASE)) : own(c);
                if (s == null || (id > ACTION_ID_BASE && !c.me().getString("id").equals(s.getString("user_id")))) {
                    throw new ApiException("1", "日程不存在");
                }
                s.put("checked", c.intv("checked", 1) == 0 ? 0 : 1);
                return null;
            }
        });
        r.add("getNewsScheduleDateList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return detail(c);
            }
        });
        r.add("AddSchedule", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject s = new JSONObject(true);
                s.put("id", c.db.nextId("schedules"));
                s.put("owner_id", c.me().getString("id"));
                s.put("checked", 0);
                fill(c, s);
                c.db.table("schedules").add(s);
                notifyAlert(c.db, s);
                c.msg("添加成功");
                return null;
            }
        });
        r.add("ModifySchedule", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject s = own(c);
                if (!c.me().getString("id").equals(s.getString("owner_id"))) {
                    throw new ApiException("1", "只能修改自己创建的日程");
                }
                fill(c, s);
                c.msg("修改成功");
                return null;
            }
        });
        r.add("deleteSchedule", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject s = own(c);
                if (!c.me().getString("id").equals(s.getString("owner_id"))) {
                    throw new ApiException("1", "只能删除自己创建的日程");
                }
                c.db.table("schedules").remove(s);
                c.msg("删除成功");
                return null;
            }
        });
        r.add("getCompanyStoreList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject who = c.opt("id") == null ? c.me() : c.db.account(c.opt("id"));
                if (who == null) {
                    who = c.me();
                }
                JSONArray out = new JSONArray();
                for (JSONObject s : c.db.storesOf(who)) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", s.getString("id"));
                    row.put("name", s.getString("name"));
                    for (JSONObject a : c.db.staffOfStore(s.getString("id"))) {
                        if (DataStore.is(a, DataStore.STOREMANAGER)) {
                            row.put("manager_id", a.getString("id")); // whose people are the store's
                        }
                    }
                    out.add(row);
                }
                return out;
            }
        });
    }

    /** Whether the schedule is the account's own or a company alert meant for its store and role. */
    static boolean visibleTo(DataStore db, JSONObject me, JSONObject s) {
        if (me.getString("id").equals(s.getString("owner_id"))) {
            return true;
        }
        if (!"COMPANYALERT".equals(s.getString("category"))
                || DataStore.trial(db.account(s.getString("owner_id"))) != DataStore.trial(me)) {
            return false;
        }
        List<String> roles = split(s.getString("roles"));
        boolean roleOk = roles.isEmpty() || roles.contains(me.getString("role")) || roles.contains(me.getString("roleKey"));
        List<String> stores = split(s.getString("storeids"));
        boolean storeOk = stores.isEmpty() || DataStore.isManager(me) || stores.contains(me.getString("store_id"));
        return roleOk && storeOk;
    }

    static List<JSONObject> visibleOn(DataStore db, JSONObject me, String day) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject s : db.table("schedules")) {
            if ((day == null || day.equals(s.getString("alertDay"))) && visibleTo(db, me, s)) {
                out.add(s);
            }
        }
        return out;
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<String>();
        if (s != null) {
            for (String p : s.split(",")) {
                if (p.trim().length() > 0) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    private static JSONObject own(Call c) throws ApiException {
        JSONObject s = c.db.byId("schedules", c.need("id"));
        if (s == null || !visibleTo(c.db, c.me(), s)) {
            throw new ApiException("1", "日程不存在");
        }
        return s;
    }

    private static JSONObject row(DataStore db, JSONObject s) {
        JSONObject o = new JSONObject(true);
        o.put("id", s.getIntValue("id"));
        o.put("categoryId", db.code("schedule", s.getString("category")));
        o.put("alertDate", String.valueOf(s.getLongValue("alertMs")));
        o.put("checked", s.getIntValue("checked"));
        o.put("content", s.getString("content"));
        o.put("customername", s.getString("customername") == null ? "" : s.getString("customername"));
        o.put("customerid", s.getString("customerid") == null ? "" : s.getString("customerid"));
        o.put("amount", s.getString("amount") == null ? "" : s.getString("amount"));
        o.put("projectnames", s.getString("projectnames") == null ? "" : s.getString("projectnames"));
        o.put("spcontent", s.getString("spcontent") == null ? "" : s.getString("spcontent"));
        return o;
    }

    private Object list(Call c) {
        String day = DataStore.normDay(c.opt("alert_date"));
        JSONObject me = c.me();
        List<JSONObject> rows = visibleOn(c.db, me, day);
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.getLongValue("alertMs"), b.getLongValue("alertMs"));
            }
        });
        JSONArray personal = new JSONArray();
        JSONArray action = new JSONArray();
        JSONArray company = new JSONArray();
        for (JSONObject s : rows) {
            String cat = s.getString("category");
            if ("COMPANYALERT".equals(cat)) {
                company.add(row(c.db, s));
            } else if ("ACTIONALERT".equals(cat)) {
                action.add(row(c.db, s));
            } else {
                personal.add(row(c.db, s));
            }
        }
        // the caller's action plans of the day are action reminders too
        for (JSONObject p : c.db.table("actionPlans")) {
            if (me.getString("id").equals(p.getString("user_id")) && (day == null || day.equals(p.getString("arriveDay")))) {
                JSONObject o = new JSONObject(true);
                o.put("id", ACTION_ID_BASE + p.getIntValue("id"));
                o.put("categoryId", c.db.code("schedule", "ACTIONALERT"));
                o.put("alertDate", String.valueOf(p.getLongValue("arriveMs")));
                o.put("checked", p.getIntValue("checked"));
                o.put("content", "行动计划:" + ActionPlanApi.categoryName(c.db, p.getString("categoryId")));
                JSONObject cu = c.db.byId("customers", p.getString("customer_id"));
                o.put("customername", cu == null ? "" : cu.getString("name"));
                o.put("customerid", p.getString("customer_id"));
                o.put("amount", DataStore.numText(DataStore.num(p, "amount")));
                o.put("projectnames", ActionPlanApi.projectNames(c.db, p));
                o.put("spcontent", "");
                action.add(o);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("personalList", personal);
        d.put("actionList", action);
        d.put("companyList", company);
        return d;
    }

    private Object detail(Call c) throws ApiException {
        JSONObject s = own(c);
        if (c.opt("messageId") != null) {
            JSONObject m = c.db.byId("pushMessages", c.opt("messageId"));
            if (m != null && c.me().getString("id").equals(m.getString("account_id"))) {
                m.put("isSee", 1);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("content", s.getString("content"));
        JSONObject owner = c.db.account(s.getString("owner_id"));
        d.put("accountname", owner == null ? "" : owner.getString("accountname"));
        d.put("name", owner == null ? "" : owner.getString("username"));
        d.put("categoryId", c.db.code("schedule", s.getString("category")));
        d.put("customername", s.getString("customername") == null ? "" : s.getString("customername"));
        d.put("customerid", s.getString("customerid") == null ? "" : s.getString("customerid"));
        d.put("spcontent", s.getString("spcontent") == null ? "" : s.getString("spcontent"));
        d.put("alertDate", s.getLongValue("alertMs"));
        // days; "0" when none
        d.put("remindPeriod", s.getString("remindPeriod") == null || s.getString("remindPeriod").isEmpty() ? "0" : s.getString("remindPeriod"));
        d.put("remindBefore", s.getIntValue("remindBefore"));
        StringBuilder names = new StringBuilder();
        for (String id : split(s.getString("storeids"))) {
            names.append(c.db.storeName(id)).append(',');
        }
        d.put("storeids", s.getString("storeids") == null ? "" : s.getString("storeids"));
        d.put("storenames", names.length() == 0 ? "" : names.substring(0, names.length() - 1));
        StringBuilder roles = new StringBuilder();
        for (String role : split(s.getString("roles"))) {
            String r = c.db.roleOfCode(role) != null ? c.db.roleOfCode(role) : role;
            roles.append(c.db.roleCode(r)).append(',');
        }
        d.put("roles", roles.length() == 0 ? "" : roles.substring(0, roles.length() - 1));
        return d;
    }

    private static void fill(Call c, JSONObject s) throws ApiException {
        String when = c.need("alert_date");
        long ms;
        try {
            ms = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(when.length() > 16 ? when.substring(0, 16) : when).getTime();
        } catch (ParseException e) {
            String day = DataStore.normDay(when);
            if (day == null) {
                throw new ApiException("1", "提醒时间格式不对");
            }
            try {
                ms = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
            } catch (ParseException e2) {
                throw new ApiException("1", "提醒时间格式不对");
            }
        }
        // a modify that leaves out content (a special alert edits only spcontent) keeps the stored one
        String content = s.containsKey("content") && c.opt("content") == null ? s.getString("content") : c.need("content");
        String category = c.db.codeName("schedule", c.opt("categoryId"));
        if (category == null || !Arrays.asList("PERSONALERT", "COMPANYALERT", "SPECIALERT", "ACTIONALERT").contains(category)) {
            category = "PERSONALERT";
        }
        if ("COMPANYALERT".equals(category) && !DataStore.isManager(c.me()) && !DataStore.is(c.me(), DataStore.STOREMANAGER)) {
            throw new ApiException("1", "只有管理者可以发公司提醒");
        }
        s.put("category", category);
        s.put("content", content);
        s.put("alertMs", ms);
        s.put("alertDay", DataStore.dayOfMs(ms));
        s.put("storeids", c.opt("storeids") == null ? "" : c.opt("storeids"));
        List<String> roles = new ArrayList<String>();
        for (String code : split(c.opt("roles"))) {
            String role = c.db.roleOfCode(code);
            roles.add(role == null ? code : role);
        }
        s.put("roles", join(roles));
        s.put("remindBefore", c.intv("remind_before", 0));
        s.put("remindPeriod", c.opt("remind_period") == null ? "0" : c.opt("remind_period"));
        s.put("customerid", c.opt("customerid") != null ? c.opt("customerid") : s.getString("customerid") == null ? "" : s.getString("customerid"));
        s.put("customername", c.opt("customername") != null ? c.opt("customername") : s.getString("customername") == null ? "" : s.getString("customername"));
        s.put("spcontent", c.opt("spcontent") == null ? "" : c.opt("spcontent"));
    }

    /** A company alert is pushed to every account it is meant for. */
    private static void notifyAlert(DataStore db, JSONObject s) {
        if (!"COMPANYALERT".equals(s.getString("category"))) {
            return;
        }
        for (JSONObject a : db.table("accounts")) {
            if (!a.getString("id").equals(s.getString("owner_id")) && visibleTo(db, a, s)) {
                JpushApi.push(db, a.getString("id"), "schedule", s.getString("content"), s.getString("id"),
                        db.code("schedule", "COMPANYALERT"));
            }
        }
    }

    static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(p);
        }
        return sb.toString();
    }
}
