/*
 * Stand-in of the app's backend: which orders an order type (the app's OrderTypeEnum) takes in.
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders: {id, code, customer_id, staff_id, store_id, kind (service / remind / revisit), status ("0" open,
 * "1" finished, "2" cancelled), serviceType ("0" 到店, "1" 上门: the app's OrderServiceTypeEnum; none is "0"),
 * createDay, createMs, finishDay, finishMs, startTime, endTime, content, note, nursingLogged}.
 */
public final class Orders {

    private Orders() {
    }

    /** Whether the order counts for the order type (an OrderTypeEnum name) on the day (yyyy-MM-dd). */
    public static boolean matches(JSONObject o, String type, String day) {
        String month = DataStore.monthOfDay(day);
        boolean finished = "1".equals(o.getString("status"));
        boolean open = "0".equals(o.getString("status"));
        String created = o.getString("createDay");
        String done = o.getString("finishDay");
        String kind = o.getString("kind") == null ? "service" : o.getString("kind");
        if (type == null) {
            return true;
        }
        boolean service = "service".equals(kind);
        if ("NEWORDER".equals(type) || "NEWTODAY".equals(type) || "ORDER".equals(type)) {
            return service && day.equals(created) && !"2".equals(o.getString("status"));
        } else if ("FINISHED".equals(type) || "TODAYFINISH".equals(type)) {
            return service && finished && day.equals(done);
        } else if ("MONTHFINISH".equals(type)) {
            return service && finished && done != null && month.equals(DataStore.monthOfDay(done)) && done.compareTo(day) <= 0;
        } else if ("NEWMONTH".equals(type)) {
            return service && created != null && month.equals(DataStore.monthOfDay(created)) && created.compareTo(day) <= 0
                    && !"2".equals(o.getString("status"));
        } else if ("SERVICEORDER".equals(type)) {
            return "service".equals(kind) && open && created != null && created.compareTo(day) <= 0;
        } else if ("SERVICEORDERFINISH".equals(type)) {
            return "service".equals(kind) && finished && day.equals(done) && o.getBooleanValue("nursingLogged");
        } else if ("REMINDORDER".equals(type)) {
            return "remind".equals(kind) && open && created != null && created.compareTo(day) <= 0;
        } else if ("REMINDORDERFINISH".equals(type)) {
            return "remind".equals(kind) && finished && day.equals(done);
        } else if ("REVISITORDER".equals(type)) {
            return "revisit".equals(kind) && open && created != null && created.compareTo(day) <= 0;
        } else if ("REVISITORDERFINISH".equals(type)) {
            return "revisit".equals(kind) && finished && day.equals(done);
        } else if ("UNREMARK".equals(type)) {
            return "service".equals(kind) && finished && isEmpty(o.getString("note"));
        } else if ("REMARKFINISH".equals(type)) {
            return finished && !isEmpty(o.getString("note")) && day.equals(o.getString("noteDay") != null
                    ? o.getString("noteDay") : done);
        }
        return true;
    }

    /** The order's service type: "0" 到店 or "1" 上门 (the app's OrderServiceTypeEnum codes). */
    static String serviceType(JSONObject o) {
        return "1".equals(o.getString("serviceType")) ? "1" : "0";
    }

    /** A visit of the day of the service type (any when null): one of the day's orders (ORDER) of that type. */
    static boolean visit(JSONObject o, String serviceType, String day) {
        return matches(o, "ORDER", day) && (serviceType == null || serviceType.equals(serviceType(o)));
    }

    public static List<JSONObject> of(DataStore db, List<JSONObject> orders, String type, String day) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : orders) {
            if (matches(o, type, day)) {
                out.add(o);
            }
        }
        return out;
    }

    public static List<JSONObject> ofStaff(List<JSONObject> orders, String staffId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : orders) {
            if (staffId.equals(o.getString("staff_id"))) {
                out.add(o);
            }
        }
        return out;
    }

    public static List<JSONObject> ofStore(List<JSONObject> orders, String storeId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : orders) {
            if (storeId.equals(o.getString("store_id"))) {
                out.add(o);
            }
        }
        return out;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
