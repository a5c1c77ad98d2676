/*
 * Stand-in of the app's backend: one request as an endpoint sees it.
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The request body (the app's entity as JSON), the data store, the caller's session and the reply message.
 */
public class Call {

    public final String name;
    public final JSONObject body;
    /** The request body when it is a file (an image/* content type) rather than JSON, else null. */
    byte[] file;
    public final DataStore db;
    private Session session;
    private boolean newSession;
    private String msg = "操作成功";
    final JSONObject top = new JSONObject(true);

    Call(String name, JSONObject body, DataStore db, Session session) {
        this.name = name;
        this.body = body == null ? new JSONObject() : body;
        this.db = db;
        this.session = session;
    }

    public Session session() {
        return session;
    }

    /** The signed-in account, or null. */
    public JSONObject me() {
        return session == null ? null : session.account;
    }

    /** Starts a new session (a login); the reply sets its cookie. */
    public Session startSession() {
        session = db.newSession();
        newSession = true;
        return session;
    }

    boolean isNewSession() {
        return newSession;
    }

    public void msg(String text) {
        msg = text;
    }

    String msg() {
        return msg;
    }

    /** A key of the reply beside status/msg/data (for the screens that read the top level). */
    public void top(String key, Object value) {
        top.put(key, value);
    }

    /** A request field as text: null when absent, trimmed. */
    public String str(String key) {
        Object v = body.get(key);
        if (v == null) {
            return null;
        }
        String s = String.valueOf(v).trim();
        return s;
    }

    /** A request field as text, empty counted as absent. */
    public String opt(String key) {
        String s = str(key);
        return s == null || s.length() == 0 ? null : s;
    }

    public String need(String key) throws ApiException {
        String s = opt(key);
        if (s == null) {
            throw new ApiException("1", "缺少请求参数[" + key + "]");
        }
        return s;
    }

    public int intv(String key, int def) {
        String s = opt(key);
        if (s == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** page/pageSize of the request: {totalRow, page, pageSize, totalPage, list}. */
    public JSONObject page(List<?> rows, int defaultPageSize) {
        int page = Math.max(1, intv("page", intv("pno", 1)));
        int size = intv("pageSize", defaultPageSize);
        if (size <= 0) {
            size = defaultPageSize;
        }
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JSONObject out = new JSONObject(true);
        out.put("totalRow", String.valueOf(rows.size()));
        out.put("page", page);
        out.put("pageSize", size);
        out.put("totalPage", (rows.size() + size - 1) / size);
        out.put("list", new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
        return out;
    }
}
