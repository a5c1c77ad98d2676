/*
 * Stand-in of the app's backend: performance against plan (actual sales, action plans, finished orders and the
 * monthly targets) per store, per account and for the whole company.
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * getActionTarget, getCompanyTarget, getTargetIndex. targets: {account_id, month, target_consume,
 * target_health_beauty, target_medical_beauty, target_project}.
 */
public class TargetApi implements Area {

    /** Key suffix and sale-log category id. */
    static final String[][] CATS = {{"consume", "12"}, {"health_beauty", "9"}, {"medical_beauty", "10"}, {"project", "11"}};

    @Override
    public void register(Routes r) {
        r.add("getActionTarget", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String day = ReportApi.day(c, "day");
                boolean month = !"ONEORDERTYPE".equals(c.db.codeName("storeSun", c.opt("type")));
                JSONArray out = new JSONArray();
                for (JSONObject s : c.db.storesOf(c.me())) {
                    JSONObject o = new JSONObject(true);
                    o.put("storeId", s.getString("id"));
                    o.put("storeName", s.getString("name"));
                    fill(c.db, o, "store_id", s.getString("id"), day, month, "");
                    out.add(o);
                }
                return out;
            }
        });
        r.add("getCompanyTarget", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String day = ReportApi.day(c, "day");
                JSONObject o = new JSONObject(true);
                fill(c.db, o, null, null, day, false, "", c.db.storeIdsOf(c.me()));
                fill(c.db, o, null, null, day, true, "_month", c.db.storeIdsOf(c.me()));
                o.put("orderCountMonth", o.remove("orderCount_month"));
                return o;
            }
        });
        r.add("getTargetIndex", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return targetIndex(c);
            }
        });
    }

    private static void fill(DataStore db, JSONObject o, String field, String value, String day, boolean month, String suffix) {
        fill(db, o, field, value, day, month, suffix, null);
    }

    /** Finished orders, confirmed sales and planned actions of the day (or its month up to the day). */
    static void fill(DataStore db, JSONObject o, String field, String value, String day, boolean month, String suffix,
                     List<String> stores) {
        String mon = DataStore.monthOfDay(day);
        int orders = 0;
        for (JSONObject ord : db.table("orders")) {
            String d = ord.getString("finishDay");
            if (in(ord, field, value, stores) && "1".equals(ord.getString("status")) && d != null
                    && (month ? mon.equals(DataStore.monthOfDay(d)) && d.compareTo(day) <= 0 : day.equals(d))) {
                orders++;
            }
        }
        o.put("orderCount" + suffix, month && suffix.length() == 0 ? String.valueOf(orders) : (Object) orders);
        for (String[] cat : CATS) {
            double sale = 0;
            double action = 0;
            for (JSONObject s : db.table("saleLogs")) {
                String d = s.getString("projectDay");
                if (in(s, field, value, stores) && cat[1].equals(s.getString("categoryId")) && OrderApi.confirmed(s)
                        && (month ? mon.equals(DataStore.monthOfDay(d)) && d.compareTo(day) <= 0 : day.equals(d))) {
                    sale += DataStore.num(s, "amount");
                }
            }
            for (JSONObject p : db.table("actionPlans")) {
                String d = p.getString("arriveDay");
                if (in(p, field, value, stores) && cat[1].equals(p.getString("categoryId"))
                        && (month ? mon.equals(DataStore.monthOfDay(d)) : day.equals(d))) {
                    action += DataStore.num(p, "amount");
                }
            }
            o.put("sale_" + cat[0] + suffix, (long) sale);
            o.put("action_" + cat[0] + suffix, (long) action);
        }
    }

    private static boolean in(JSONObject row, String field, String value, List<String> stores) {
        if (stores != null) {
            return stores.contains(row.getString("store_id"));
        }
        return field == null || value.equals(row.getString(field));
    }

    private Object targetIndex(Call c) throws ApiException {
        String month = DataStore.normMonth(c.opt("month"));
        if (month == null) {
            month = DataStore.thisMonth();
        }
        String lastDay = month.substring(0, 4) + "-" + month.substring(4, 6) + "-31";
        List<String> uids = ScheduleApi.split(c.opt("uid"));
        if (uids.isEmpty()) {
            uids.add(c.me().getString("id"));
        }
        JSONArray out = new JSONArray();
        for (String uid : uids) {
            JSONObject acc = c.db.account(uid);
            if (acc == null || (acc != c.me() && !c.db.staffOf(c.me()).contains(acc)
                    && !(DataStore.is(c.me(), DataStore.BOSS) && DataStore.trial(acc) == DataStore.trial(c.me())))) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            JSONObject a = new JSONObject(true);
            a.put("id", acc.getString("id"));
            a.put("username", acc.getString("username"));
            a.put("store_id", acc.getString("store_id") == null ? "" : acc.getString("store_id"));
            a.put("store_name", c.db.storeName(acc.getString("store_id")));
            a.put("roleKey", acc.getString("roleKey"));
            o.put("account", a);
            JSONObject target = null;
            for (JSONObject t : c.db.where("targets", "account_id", uid)) {
                if (month.equals(t.getString("month"))) {
                    target = t;
                }
            }
            for (String[] cat : CATS) {
                o.put("target_" + cat[0], target == null ? 0L : (long) DataStore.num(target, "target_" + cat[0]));
            }
            JSONObject sums = new JSONObject();
            if (DataStore.is(acc, DataStore.STAFF) || DataStore.is(acc, DataStore.CONSULTANT)) {
                fill(c.db, sums, DataStore.is(acc, DataStore.STAFF) ? "staff_id" : "adviser_id", uid, lastDay, true, "");
            } else {
                fill(c.db, sums, null, null, lastDay, true, "", c.db.storeIdsOf(acc));
            }
            for (String[] cat : CATS) {
                o.put("sale_" + cat[0], sums.getLongValue("sale_" + cat[0]));
                o.put("action_" + cat[0], sums.getLongValue("action_" + cat[0]));
            }
            o.put("avatarApp", acc.getString("avatarApp"));
            out.add(o);
        }
        return out;
    }
}
