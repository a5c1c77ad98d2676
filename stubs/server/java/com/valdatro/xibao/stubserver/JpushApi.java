/*
 * Stand-in of the app's backend: push messages, kept per account (the push service itself is not stood in for:
 * a pushed message is kept and written to the server log).
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * getJpushList, updateJpushId. pushMessages: {id, account_id, paramkey, content, pushMs, isSee, parm1, parm2}.
 */
public class JpushApi implements Area {

    @Override
    public void register(Routes r) {
        r.add("getJpushList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return getJpushList(c);
            }
        });
        r.add("updateJpushId", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return updateJpushId(c);
            }
        });
    }

    /** Keeps a message for an account (and logs where it would be pushed). */
    public static JSONObject push(DataStore db, String accountId, String paramkey, String content, String parm1, String parm2) {
        JSONObject m = new JSONObject(true);
        m.put("id", db.nextId("pushMessages"));
        m.put("account_id", accountId);
        m.put("paramkey", paramkey);
        m.put("content", content);
        m.put("pushMs", System.currentTimeMillis());
        m.put("isSee", 0);
        m.put("parm1", parm1 == null ? "" : parm1);
        m.put("parm2", parm2 == null ? "" : parm2);
        db.table("pushMessages").add(m);
        List<String> rids = new ArrayList<String>();
        for (JSONObject reg : db.where("pushRegistrations", "account_id", accountId)) {
            rids.add(reg.getString("registrationId"));
        }
        System.out.println("[stub-server] push to account " + accountId + " " + rids + ": [" + paramkey + "] " + content);
        return m;
    }

    static JSONObject row(JSONObject m) {
        JSONObject o = new JSONObject(true);
        o.put("id", m.getString("id"));
        o.put("messageId", m.getString("id"));
        o.put("paramkey", m.getString("paramkey"));
        o.put("pushTime", m.getLongValue("pushMs"));
        o.put("content", m.getString("content"));
        o.put("isSee", m.getIntValue("isSee"));
        o.put("parm1", m.getString("parm1") == null ? "" : m.getString("parm1"));
        o.put("parm2", m.getString("parm2") == null ? "" : m.getString("parm2"));
        return o;
    }

    /** The caller's messages, newest first; isSee 0 = unread only, 1 = read only, else all; paged. */
    private Object getJpushList(Call c) {
        int isSee = c.intv("isSee", 2);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : c.db.where("pushMessages", "account_id", c.me().getString("id"))) {
            if (isSee == 0 || isSee == 1 ? m.getIntValue("isSee") == isSee : true) {
                rows.add(m);
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                int t = Long.compare(b.getLongValue("pushMs"), a.getLongValue("pushMs"));
                return t != 0 ? t : Integer.parseInt(b.getString("id")) - Integer.parseInt(a.getString("id"));
            }
        });
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : rows) {
            out.add(row(m));
        }
        return c.page(out, 20);
    }

    /** Marks one of the caller's messages read. */
    private Object updateJpushId(Call c) throws ApiException {
        String id = c.need("id");
        JSONObject m = c.db.byId("pushMessages", id);
        if (m == null || !c.me().getString("id").equals(m.getString("account_id"))) {
            throw new ApiException("1", "消息不存在");
        }
        m.put("isSee", 1);
        m.put("seeMs", System.currentTimeMillis());
        c.msg("已读");
        return null;
    }
}
