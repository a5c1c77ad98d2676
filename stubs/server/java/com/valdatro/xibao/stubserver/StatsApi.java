/*
 * Stand-in of the app's backend: store and staff statistics (who worked, orders per store and per person,
 * staff without orders, new customer tags).
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * getStateStoreOnLineCount, getAllStatesStoreOnLineCount, getOnLineOrderCount, getAccountStaff, getNewTagCount,
 * getNewTagStaff, getNewTagStaffDetail, getCountStore, getCountEveryOne, getOnLineNoOrderSum,
 * getOnLineNoOrderUser, getCountNoOrderUser, getUserStore.
 */
public class StatsApi implements Area {

    static final String[] TAG_TYPES = {"1", "2", "3", "4"};

    @Override
    public void register(Routes r) {
        r.add("getStateStoreOnLineCount", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONObject who = c.opt("uid") == null ? null : c.db.account(c.opt("uid"));
                return workedPerStore(c.db, c.db.storesOf(who == null ? c.me() : who), ReportApi.day(c, "day"));
            }
        });
        r.add("getAllStatesStoreOnLineCount", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                List<JSONObject> stores = DataStore.isManager(c.me()) ? c.db.companyRows(c.me(), "stores") : c.db.storesOf(c.me());
                return workedPerStore(c.db, stores, ReportApi.day(c, "day"));
            }
        });
        r.add("getOnLineOrderCount", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String storeId = store(c);
                String day = ReportApi.day(c, "day");
                List<JSONObject> orders = Orders.of(c.db, c.db.table("orders"), "NEWORDER", day);
                JSONArray out = new JSONArray();
                for (JSONObject a : c.db.staffOfStore(storeId)) {
                    out.add(person(a, DataStore.worked(a, day) ? Orders.ofStaff(orders, a.getString("id")).size() : -1));
                }
                return sorted(out);
            }
        });
        r.add("getAccountStaff", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                // four groups the screen adds up: store managers (S), advisers (C), beauticians (B), and the
                // beauticians at work today
                String today = DataStore.todayText();
                int managers = 0;
                int advisers = 0;
                int beauticians = 0;
                int online = 0;
                for (JSONObject a : c.db.staffOf(c.me())) {
                    if (DataStore.is(a, DataStore.STOREMANAGER)) {
                        managers++;
                    } else if (DataStore.is(a, DataStore.CONSULTANT)) {
                        advisers++;
                    } else if (DataStore.is(a, DataStore.STAFF)) {
                        beauticians++;
                        if (DataStore.worked(a, today)) {
                            online++;
                        }
                    }
                }
                JSONObject d = new JSONObject(true);
                d.put("countS", managers);
                d.put("countC", advisers);
                d.put("countBTotal", beauticians);
                d.put("countB", online);
                return d;
            }
        });
        r.add("getNewTagCount", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String day = ReportApi.day(c, "day");
                JSONArray out = new JSONArray();
                for (JSONObject s : c.db.storesOf(c.me())) {
                    JSONObject o = new JSONObject(true);
                    o.put("storeId", s.getString("id"));
                    o.put("storeName", s.getString("name"));
                    o.put("count", tagsOn(c.db, "store_id", s.getString("id"), day));
                    out.add(o);
                }
                return sorted(out);
            }
        });
        r.add("getNewTagStaff", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                // the screen sends the store id in staffId
                String storeId = c.opt("storeId") != null ? c.opt("storeId") : c.need("staffId");
                if (!c.db.storeIdsOf(c.me()).contains(storeId)) {
                    throw new ApiException("1", "无权查看该门店");
                }
                String day = ReportApi.day(c, "day");
                JSONArray out = new JSONArray();
                for (JSONObject a : c.db.staffOfStore(storeId)) {
                    JSONObject o = new JSONObject(true);
                    o.put("staffId", a.getString("id"));
                    o.put("staffName", a.getString("username"));
                    o.put("count", tagsOn(c.db, "staff_id", a.getString("id"), day));
                    out.add(o);
                }
                return sorted(out);
            }
        });
        r.add("getNewTagStaffDetail", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String staffId = c.need("staffId");
                String day = ReportApi.day(c, "day");
                JSONArray out = new JSONArray();
                for (String type : TAG_TYPES) {
                    JSONArray names = new JSONArray();
                    for (JSONObject t : c.db.where("tags", "staff_id", staffId)) {
                        if (day.equals(t.getString("createDay")) && type.equals(t.getString("type"))
                                && c.db.sees(c.me(), t)) {
                            names.add(t.getString("name"));
                        }
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("staffId", staffId);
                    o.put("type", type);
                    o.put("tagName", names.toJSONString());
                    o.put("count", names.size());
                    out.add(o);
                }
                return out;
            }
        });
        r.add("getCountStore", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String type = c.db.codeName("orderType", c.need("order_type"));
                String today = DataStore.todayText();
                List<JSONObject> all = c.db.visible(c.me(), "orders");
                List<JSONObject> matched = Orders.of(c.db, all, type, today);
                String totalType = "FINISHED".equals(type) || "TODAYFINISH".equals(type) ? "NEWORDER" : "NEWMONTH";
                List<JSONObject> totals = Orders.of(c.db, all, totalType, today);
                JSONArray out = new JSONArray();
                for (JSONObject s : c.db.storesOf(c.me())) {
                    JSONObject o = new JSONObject(true);
                    o.put("storeId", s.getString("id"));
                    o.put("storeName", s.getString("name"));
                    o.put("count", Orders.ofStore(matched, s.getString("id")).size());
                    o.put("total", Orders.ofStore(totals, s.getString("id")).size());
                    out.add(o);
                }
                return sorted(out);
            }
        });
        r.add("getCountEveryOne", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String type = c.db.codeName("orderType", c.need("order_type"));
                String storeId = c.opt("store_id") != null ? c.opt("store_id") : c.me().getString("store_id");
                if (!c.db.storeIdsOf(c.me()).contains(storeId)) {
                    throw new ApiException("1", "无权查看该门店");
                }
                List<JSONObject> matched = Orders.of(c.db, c.db.where("orders", "store_id", storeId), type,
                        DataStore.todayText());
                JSONArray out = new JSONArray();
                for (JSONObject a : c.db.staffOfStore(storeId)) {
                    if (!DataStore.is(a, DataStore.STAFF)) {
                        continue;
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("staffId", a.getString("id"));
                    o.put("staffName", a.getString("username"));
                    o.put("count", Orders.ofStaff(matched, a.getString("id")).size());
                    out.add(o);
                }
                return sorted(out);
            }
        });
        r.add("getOnLineNoOrderSum", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String day = ReportApi.day(c, "day");
                String kind = c.db.codeName("storeSun", c.opt("type"));
                JSONArray out = new JSONArray();
                for (JSONObject s : c.db.storesOf(c.me())) {
                    int today = 0;
                    int month = 0;
                    for (JSONObject a : c.db.staffOfStore(s.getString("id"))) {
                        if (!DataStore.is(a, DataStore.STAFF)) {
                            continue;
                        }
                        if (inKind(c.db, a, day, kind)) {
                            today++;
                        }
                        month += daysInKind(c.db, a, day, kind);
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("storeId", s.getString("id"));
                    o.put("storeName", s.getString("name"));
                    o.put("count", today);
                    o.put("countMonth", String.valueOf(month));
                    out.add(o);
                }
                return out;
            }
        });
        r.add("getOnLineNoOrderUser", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String storeId = store(c);
                String day = ReportApi.day(c, "day");
                String kind = c.db.codeName("storeSun", c.opt("type"));
                List<JSONObject> orders = Orders.of(c.db, c.db.table("orders"), "NEWORDER", day);
                JSONArray out = new JSONArray();
                for (JSONObject a : c.db.staffOfStore(storeId)) {
                    if (DataStore.is(a, DataStore.STAFF) && inKind(c.db, a, day, kind)) {
                        out.add(person(a, Orders.ofStaff(orders, a.getString("id")).size()));
                    }
                }
                return sorted(out);
            }
        });
        r.add("getCountNoOrderUser", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String storeId = store(c);
                String day = ReportApi.day(c, "day");
                JSONArray out = new JSONArray();
                for (JSONObject a : c.db.staffOfStore(storeId)) {
                    if (!DataStore.is(a, DataStore.STAFF)) {
                        continue;
                    }
                    int times = daysInKind(c.db, a, day, "ZEROORDERTYPE");
                    if (times > 0) {
                        out.add(person(a, times));
                    }
                }
                return sorted(out);
            }
        });
        r.add("getUserStore", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String storeId = store(c);
                JSONArray out = new JSONArray();
                for (JSONObject a : c.db.staffOfStore(storeId)) {
                    out.add(AccountApi.personRow(a));
                }
                return out;
            }
        });
    }

    /** A beautician who worked that day with no order (ZEROORDERTYPE) or with at least one (ONEORDERTYPE). */
    static boolean inKind(DataStore db, JSONObject a, String day, String kind) {
        if (!DataStore.worked(a, day)) {
            return false;
        }
        int n = 0;
        for (JSONObject o : db.where("orders", "staff_id", a.getString("id"))) {
            if (Orders.matches(o, "NEWORDER", day)) {
                n++;
            }
        }
        return "ONEORDERTYPE".equals(kind) ? n > 0 : n == 0;
    }

    /** The days of the month up to the day on which the beautician was of the kind (see inKind). */
    private static int daysInKind(DataStore db, JSONObject a, String day, String kind) {
        int n = 0;
        for (String d = day.substring(0, 8) + "01"; d.compareTo(day) <= 0; d = ReportApi.shift(d, 1)) {
            if (inKind(db, a, d, kind)) {
                n++;
            }
        }
        return n;
    }

    /** The tags of a store or staff member (field store_id / staff_id) added on the day. */
    private static int tagsOn(DataStore db, String field, String id, String day) {
        int n = 0;
        for (JSONObject t : db.where("tags", field, id)) {
            if (day.equals(t.getString("createDay"))) {
                n++;
            }
        }
        return n;
    }

    private static String store(Call c) throws ApiException {
        String storeId = c.opt("storeId") != null ? c.opt("storeId") : c.opt("store_id");
        if (storeId == null) {
            storeId = c.me().getString("store_id");
        }
        if (!c.db.storeIdsOf(c.me()).contains(storeId)) {
            throw new ApiException("1", "无权查看该门店");
        }
        return storeId;
    }

    private static JSONObject person(JSONObject a, int count) {
        JSONObject o = new JSONObject(true);
        o.put("staffId", a.getString("id"));
        o.put("staffName", a.getString("username"));
        o.put("roleKey", a.getString("roleKey"));
        o.put("roleName", a.getString("roleName"));
        o.put("count", count);
        return o;
    }

    private static JSONArray workedPerStore(DataStore db, List<JSONObject> stores, String day) {
        JSONArray out = new JSONArray();
        for (JSONObject s : stores) {
            int total = 0;
            int worked = 0;
            for (JSONObject a : db.staffOfStore(s.getString("id"))) {
                total++;
                if (DataStore.worked(a, day)) {
                    worked++;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("id", s.getString("id"));
            o.put("name", s.getString("name"));
            o.put("total", total);
            o.put("haveSubmit", worked);
            out.add(o);
        }
        return out;
    }

    /** Rows by count, most first. */
    static JSONArray sorted(JSONArray rows) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < rows.size(); i++) {
            list.add(rows.getJSONObject(i));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("count") - a.getIntValue("count");
            }
        });
        return new JSONArray(new ArrayList<Object>(list));
    }
}
