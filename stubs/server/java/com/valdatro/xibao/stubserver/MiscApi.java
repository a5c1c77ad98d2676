/*
 * Stand-in of the app's backend: a customer's cards (courses and products bought).
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * getCustomerCardDate (number 1 courses by package, 0 their projects, 2 products). customerCards: {member_id, kind (course / product), heathcarename, objectname, objectnum}.
 */
public class MiscApi implements Area {

    @Override
    public void register(Routes r) {
        r.add("getCustomerCardDate", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                String member = c.need("memberId");
                JSONObject cu = c.db.byId("customers", member);
                if (cu == null || !c.db.storeIdsOf(c.me()).contains(cu.getString("store_id"))) {
                    throw new ApiException("1", "顾客不存在");
                }
                // number 1: courses grouped by package; 0: the courses' projects; 2: products.
                boolean courses = c.intv("number", 0) != 2;
                boolean grouped = c.intv("number", 0) == 1;
                Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
                List<Object> flat = new ArrayList<Object>();
                for (JSONObject card : c.db.where("customerCards", "member_id", member)) {
                    if (courses != "course".equals(card.getString("kind"))) {
                        continue;
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("heathcarename", card.getString("heathcarename") == null ? "" : card.getString("heathcarename"));
                    o.put("objectname", card.getString("objectname"));
                    o.put("objectnum", card.getString("objectnum"));
                    flat.add(o);
                    String g = o.getString("heathcarename");
                    if (!groups.containsKey(g)) {
                        groups.put(g, new JSONArray());
                    }
                    groups.get(g).add(o);
                }
                JSONObject d = new JSONObject(true);
                d.put("ret", grouped ? new JSONArray(new ArrayList<Object>(groups.values())) : new JSONArray(flat));
                return d;
            }
        });
    }
}
