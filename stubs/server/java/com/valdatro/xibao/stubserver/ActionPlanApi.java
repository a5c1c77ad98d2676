/*
 * Stand-in of the app's backend: action plans (what a customer is planned to buy, per category) and the
 * project catalogue.
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * addActionPlan, updateActionPlan, deleteActionPlan, getActionPlanList, getActionPlanDetail,
 * getActionPlanListByType, getCateGoryList, getCateGoryProjectList.
 * actionPlans: {id, customer_id, user_id, adviser_id, store_id, categoryId, amount, projects [project ids],
 * moneys [amount per project], arriveDay, arriveMs, checked}. Categories: 9 生美, 10 医美, 11 产品, 12 消耗.
 */
public class ActionPlanApi implements Area {

    /** Request field suffixes per category: projectids/amount/moneydetail + sm/ym/cp/xh. */
    static final String[][] CATEGORY_FIELDS = {
            {"9", "projectids", "amount", "moneydetail", "SM"},
            {"10", "projectidym", "amountym", "moneydetailym", "YM"},
            {"11", "projectidcp", "amountcp", "moneydetailcp", "CP"},
            {"12", "projectidxh", "amountxh", "moneydetailxh", "XH"},
    };

    @Override
    public void register(Routes r) {
        r.add("getCateGoryList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                JSONArray list = new JSONArray();
                for (JSONObject cat : c.db.table("categories")) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", cat.getString("id"));
                    o.put("name", cat.getString("name"));
                    list.add(o);
                }
                JSONObject adviser = adviserOf(c.db, c.me());
                JSONObject d = new JSONObject(true);
                d.put("list", list);
                d.put("adviserId", adviser == null ? "" : adviser.getString("id"));
                d.put("adviserName", adviser == null ? "" : adviser.getString("username"));
                return d;
            }
        });
        r.add("getCateGoryProjectList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String cid = c.need("id");
                JSONArray out = new JSONArray();
                for (JSONObject p : c.db.where("projects", "categoryId", cid)) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", p.getString("id"));
                    o.put("name", p.getString("name"));
                    out.add(o);
                }
                return out;
            }
        });
        r.add("addActionPlan", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                int n = add(c);
                c.msg("已添加" + n + "项行动计划");
                return null;
            }
        });
        r.add("updateActionPlan", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String day = DataStore.normDay(c.need("arriveTime"));
                List<JSONObject> old = plansOf(c, c.need("customerId"), day);
                if (old.isEmpty()) {
                    throw new ApiException("1", "没有可修改的行动计划");
                }
                c.db.table("actionPlans").removeAll(old);
                add(c);
                c.msg("修改成功");
                return null;
            }
        });
        r.add("deleteActionPlan", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                List<JSONObject> old = plansOf(c, c.need("customerId"), DataStore.normDay(c.opt("arriveTime")));
                if (old.isEmpty()) {
                    throw new ApiException("1", "没有可删除的行动计划");
                }
                c.db.table("actionPlans").removeAll(old);
                c.msg("删除成功");
                return null;
            }
        });
        r.add("getActionPlanDetail", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return detail(c);
            }
        });
        r.add("getActionPlanList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return list(c);
            }
        });
        r.add("getActionPlanListByType", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return listByType(c);
            }
        });
    }

    static String categoryName(DataStore db, String id) {
        JSONObject cat = db.byId("categories", id);
        return cat == null ? "" : cat.getString("name");
    }

    static String projectNames(DataStore db, JSONObject plan) {
        List<String> names = new ArrayList<String>();
        JSONArray ids = plan.getJSONArray("projects");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject p = db.byId("projects", String.valueOf(id));
                names.add(p == null ? String.valueOf(id) : p.getString("name"));
            }
        }
        return ScheduleApi.join(names);
    }

    static JSONArray projectList(DataStore db, JSONObject row) {
        JSONArray out = new JSONArray();
        JSONArray ids = row.getJSONArray("projects");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject p = db.byId("projects", String.valueOf(id));
                JSONObject o = new JSONObject(true);
                o.put("id", String.valueOf(id));
                o.put("name", p == null ? String.valueOf(id) : p.getString("name"));
                out.add(o);
            }
        }
        return out;
    }

    /** A beautician's adviser (its own adviser_id, else its store's first adviser); an adviser is its own. */
    static JSONObject adviserOf(DataStore db, JSONObject acc) {
        if (DataStore.is(acc, DataStore.CONSULTANT)) {
            return acc;
        }
        if (acc.getString("adviser_id") != null) {
            return db.account(acc.getString("adviser_id"));
        }
        for (JSONObject a : db.staffOfStore(acc.getString("store_id"))) {
            if (DataStore.is(a, DataStore.CONSULTANT)) {
                return a;
            }
        }
        return null;
    }

    /** The signed-in account's own plans of a customer (and day), as detail also reads them: not every plan it sees. */
    private static List<JSONObject> plansOf(Call c, String customerId, String day) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : c.db.where("actionPlans", "user_id", c.me().getString("id"))) {
            if (customerId.equals(p.getString("customer_id")) && (day == null || day.equals(p.getString("arriveDay")))) {
                out.add(p);
            }
        }
        return out;
    }

    private static int add(Call c) throws ApiException {
        String customerId = c.need("customerId");
        JSONObject customer = c.db.byId("customers", customerId);
        if (customer == null) {
            throw new ApiException("1", "顾客不存在");
        }
        String day = DataStore.normDay(c.need("arriveTime"));
        if (day == null) {
            throw new ApiException("1", "到店时间格式不对");
        }
        JSONObject user = c.opt("userId") == null ? c.me() : c.db.account(c.opt("userId"));
        if (user == null) {
            throw new ApiException("1", "员工不存在");
        }
        long ms = DataStore.today().getTimeInMillis();
        try {
            ms = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() + 10 * 3600 * 1000L;
        } catch (java.text.ParseException ignored) {
            // normDay gives yyyy-MM-dd
        }
        int added = 0;
        for (String[] f : CATEGORY_FIELDS) {
            List<String> ids = ScheduleApi.split(c.opt(f[1]));
            double amount = c.opt(f[2]) == null ? 0 : parse(c.opt(f[2]).replace("元", ""));
            if (ids.isEmpty() && amount == 0) {
                continue;
            }
            JSONObject p = new JSONObject(true);
            p.put("id", c.db.nextId("actionPlans"));
            p.put("customer_id", customerId);
            p.put("user_id", user.getString("id"));
            p.put("adviser_id", c.opt("adviserId") == null ? "" : c.opt("adviserId"));
            p.put("store_id", customer.getString("store_id"));
            p.put("staff_id", user.getString("id"));
            p.put("categoryId", f[0]);
            p.put("amount", DataStore.numText(amount));
            p.put("projects", new JSONArray(new ArrayList<Object>(ids)));
            p.put("moneys", new JSONArray(new ArrayList<Object>(ScheduleApi.split(c.opt(f[3])))));
            p.put("arriveDay", day);
            p.put("arriveMs", ms);
            p.put("checked", 0);
            c.db.table("actionPlans").add(p);
            added++;
        }
        if (added == 0) {
            throw new ApiException("1", "请至少选择一个项目");
        }
        return added;
    }

    private Object detail(Call c) throws ApiException {
        String day = DataStore.normDay(c.opt("month"));
        List<JSONObject> plans = new ArrayList<JSONObject>();
        for (JSONObject p : c.db.where("actionPlans", "user_id", c.me().getString("id"))) {
            if ((c.opt("customerId") == null || c.opt("customerId").equals(p.getString("customer_id")))
                    && (day == null || day.equals(p.getString("arriveDay")))) {
                plans.add(p);
            }
        }
        JSONObject d = new JSONObject(true);
        String adviser = "";
        for (String[] f : CATEGORY_FIELDS) {
            JSONArray list = new JSONArray();
            for (JSONObject p : plans) {
                if (!f[0].equals(p.getString("categoryId"))) {
                    continue;
                }
                adviser = p.getString("adviser_id") == null ? adviser : p.getString("adviser_id");
                JSONArray ids = p.getJSONArray("projects");
                JSONArray moneys = p.getJSONArray("moneys");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JSONObject o = new JSONObject(true);
                    o.put("projectid", ids.getString(i));
                    o.put("money", moneys != null && i < moneys.size() ? moneys.getString(i) : "0");
                    list.add(o);
                }
            }
            d.put("pidmoneyList" + f[4], list);
        }
        d.put("adviserid", adviser);
        return d;
    }

    private Object list(Call c) {
        String month = c.opt("month");
        String day = month != null && month.length() == 8 ? DataStore.normDay(month) : null;
        String mon = month == null ? null : DataStore.normMonth(month);
        List<String> cats = ScheduleApi.split(c.opt("categoryId"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        double[] sums = new double[4];
        for (JSONObject p : c.db.visible(c.me(), "actionPlans")) {
            if (c.opt("customerId") != null && !c.opt("customerId").equals(p.getString("customer_id"))) {
                continue;
            }
            if (c.opt("storeId") != null && !c.opt("storeId").equals(p.getString("store_id"))) {
                continue;
            }
            if (c.opt("userId") != null && !c.opt("userId").equals(p.getString("user_id"))) {
                continue;
            }
            if (day != null ? !day.equals(p.getString("arriveDay"))
                    : mon != null && !mon.equals(DataStore.monthOfDay(p.getString("arriveDay")))) {
                continue;
            }
            if (!cats.isEmpty() && !cats.contains(p.getString("categoryId"))) {
                continue;
            }
            rows.add(p);
            for (int i = 0; i < CATEGORY_FIELDS.length; i++) {
                if (CATEGORY_FIELDS[i][0].equals(p.getString("categoryId"))) {
                    sums[i] += DataStore.num(p, "amount");
                }
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("arriveMs"), a.getLongValue("arriveMs"));
            }
        });
        JSONArray list = new JSONArray();
        for (JSONObject p : rows) {
            JSONObject o = new JSONObject(true);
            o.put("id", p.getString("id"));
            o.put("customerId", p.getString("customer_id"));
            JSONObject cu = c.db.byId("customers", p.getString("customer_id"));
            o.put("customerName", cu == null ? "" : cu.getString("name"));
            o.put("arriveTime", String.valueOf(p.getLongValue("arriveMs")));
            o.put("userId", p.getString("user_id"));
            o.put("userName", c.db.userName(p.getString("user_id")));
            o.put("adviserId", p.getString("adviser_id"));
            o.put("adviserName", c.db.userName(p.getString("adviser_id")));
            o.put("categoryId", p.getString("categoryId"));
            o.put("categoryName", categoryName(c.db, p.getString("categoryId")));
            o.put("amount", DataStore.numText(DataStore.num(p, "amount")));
            o.put("projectNames", projectNames(c.db, p));
            list.add(o);
        }
        JSONObject targets = new JSONObject(true);
        targets.put("action_health_beauty", (long) sums[0]);
        targets.put("action_medical_beauty", (long) sums[1]);
        targets.put("action_project", (long) sums[2]);
        targets.put("action_consume", (long) sums[3]);
        JSONObject d = new JSONObject(true);
        d.put("list", list);
        d.put("targets", targets);
        return d;
    }

    private Object listByType(Call c) throws ApiException {
        JSONObject acc = c.opt("account") == null ? c.me() : c.db.accountByName(c.opt("account"));
        if (acc == null) {
            acc = c.db.account(c.opt("account"));
        }
        if (acc == null) {
            throw new ApiException("1", "账号不存在");
        }
        String day = DataStore.normDay(c.opt("day"));
        String cat = c.opt("categoryId");
        JSONArray out = new JSONArray();
        for (JSONObject p : c.db.where("actionPlans", "user_id", acc.getString("id"))) {
            if ((day == null || day.equals(p.getString("arriveDay"))) && (cat == null || cat.equals(p.getString("categoryId")))
                    && (c.db.sees(c.me(), p) || c.me() == acc)) {
                JSONObject o = new JSONObject(true);
                o.put("id", p.getIntValue("id"));
                o.put("categoryId", p.getString("categoryId"));
                o.put("amount", DataStore.numText(DataStore.num(p, "amount")));
                o.put("projectList", projectList(c.db, p).toJSONString());
                JSONObject cu = c.db.byId("customers", p.getString("customer_id"));
                o.put("customerName", cu == null ? "" : cu.getString("name"));
                o.put("createrName", c.db.userName(p.getString("user_id")));
                o.put("adviserName", c.db.userName(p.getString("adviser_id")));
                out.add(o);
            }
        }
        return out;
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
