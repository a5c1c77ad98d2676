/*
 * Stand-in of the app's backend: its data, kept in memory and loaded at start from stubs/server/seed.json.
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tables of JSON records (accounts, stores, customers, orders, saleLogs ...). Seed dates are relative:
 * a key "xDayOffset": n becomes "xDay" (yyyy-MM-dd, n days from today) and "xMs" (epoch ms at "xClock",
 * HH:mm, default 10:00); "xMonthOffset": n becomes "xMonth" (yyyyMM). So the figures of "today" are never empty.
 */
public class DataStore {

    public static final String BOSS = "BOSS";
    public static final String AREAMANAGER = "AREAMANAGER";
    public static final String STOREMANAGER = "STOREMANAGER";
    public static final String CONSULTANT = "CONSULTANT";
    public static final String STAFF = "STAFF";

    /** The last SMS code sent to each mobile, over every server in this JVM (tests read it). */
    static final Map<String, String> LAST_CODES = new ConcurrentHashMap<String, String>();

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    public final JSONObject company;
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
    /** role name (BOSS ...) -> {role, code, name}. */
    private final Map<String, JSONObject> roles = new LinkedHashMap<String, JSONObject>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
    /** mobile -> {code, ms}. */
    private final Map<String, long[]> smsCodes = new HashMap<String, long[]>();
    /** Uploaded files by the path they are served at (GET). */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, Integer> lastIds = new HashMap<String, Integer>();
    /** group (orderType, storeSun, targetType, schedule, mobileType) -> enum name -> the app's code. */
    private final JSONObject codes;

    public DataStore(File seedFile) throws IOException {
        this(new String(Files.readAllBytes(seedFile.toPath()), Charset.forName("UTF-8")));
    }

    public DataStore(String seedJson) {
        JSONObject seed = JSON.parseObject(seedJson);
        Calendar today = today();
        company = seed.getJSONObject("company");
        codes = seed.getJSONObject("codes") == null ? new JSONObject() : seed.getJSONObject("codes");
        resolveDates(company, today);
        JSONArray roleList = seed.getJSONArray("roles");
        for (int i = 0; i < roleList.size(); i++) {
            JSONObject r = roleList.getJSONObject(i);
            roles.put(r.getString("role"), r);
        }
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (!(e.getValue() instanceof JSONArray) || "roles".equals(e.getKey())) {
                continue;
            }
            JSONArray arr = (JSONArray) e.getValue();
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int i = 0; i < arr.size(); i++) {
                Object o = arr.get(i);
                if (o instanceof JSONObject) {
                    JSONObject row = (JSONObject) o;
                    resolveDates(row, today);
                    rows.add(row);
                }
            }
            tables.put(e.getKey(), rows);
        }
        for (JSONObject acc : table("accounts")) {
            JSONObject r = roles.get(acc.getString("role"));
            if (r != null) {
                acc.put("roleKey", r.getString("code"));
                acc.put("roleName", r.getString("name"));
            }
            acc.put("company_id", company.getString("id"));
        }
    }

    // ---------------------------------------------------------------- tables

    /** The rows of a table (created empty when unknown). The caller may add or remove rows. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JSONObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A new id for a table: one above the largest numeric id in it. */
    public synchronized String nextId(String tableName) {
        int max = lastIds.containsKey(tableName) ? lastIds.get(tableName) : 0;
        for (JSONObject row : table(tableName)) {
            try {
                max = Math.max(max, Integer.parseInt(row.getString("id")));
            } catch (NumberFormatException ignored) {
                // not numeric
            }
        }
        lastIds.put(tableName, max + 1);
        return String.valueOf(max + 1);
    }

    public JSONObject byId(String tableName, String id) {
        if (id == null) {
            return null;
        }
        for (JSONObject row : table(tableName)) {
            if (id.equals(row.getString("id"))) {
                return row;
            }
        }
        return null;
    }

    /** Rows whose field equals the value (compared as text). */
    public List<JSONObject> where(String tableName, String field, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : table(tableName)) {
            if (value != null && value.equals(row.getString(field))) {
                out.add(row);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- accounts, roles, scope

    public JSONObject account(String id) {
        return byId("accounts", id);
    }

    public JSONObject accountByName(String accountname) {
        for (JSONObject acc : table("accounts")) {
            if (acc.getString("accountname").equals(accountname)) {
                return acc;
            }
        }
        return null;
    }

    public JSONObject store(String id) {
        return byId("stores", id);
    }

    public String storeName(String id) {
        JSONObject s = store(id);
        return s == null ? "" : s.getString("name");
    }

    public String userName(String accountId) {
        JSONObject a = account(accountId);
        return a == null ? "" : a.getString("username");
    }

    /** The app's code of a role (BOSS ...), as the seed's roles list gives it. */
    public String roleCode(String role) {
        JSONObject r = roles.get(role);
        return r == null ? role : r.getString("code");
    }

    public String roleNameOf(String role) {
        JSONObject r = roles.get(role);
        return r == null ? role : r.getString("name");
    }

    /** The role (BOSS ...) of a role code or role display name. */
    public String roleOfCode(String codeOrName) {
        for (JSONObject r : roles.values()) {
            if (r.getString("code").equals(codeOrName) || r.getString("name").equals(codeOrName)) {
                return r.getString("role");
            }
        }
        return null;
    }

    public static boolean is(JSONObject acc, String role) {
        return acc != null && role.equals(acc.getString("role"));
    }

    public static boolean isManager(JSONObject acc) {
        return is(acc, BOSS) || is(acc, AREAMANAGER);
    }

    /** Whether an account or store is the trial company's (experience): the trial accounts and 喜报体验店. */
    public static boolean trial(JSONObject row) {
        return row != null && row.getBooleanValue("experience");
    }

    /** The rows of a table (accounts, stores) in the company of an account or store: the real one or the trial one. */
    public List<JSONObject> companyRows(JSONObject of, String tableName) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : table(tableName)) {
            if (trial(row) == trial(of)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The stores an account sees: its company's (boss), its area's (area manager), or its own. */
    public List<JSONObject> storesOf(JSONObject acc) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject s : companyRows(acc, "stores")) {
            if (is(acc, BOSS)
                    || (is(acc, AREAMANAGER) && acc.getString("id").equals(s.getString("areaManagerId")))
                    || (!isManager(acc) && s.getString("id").equals(acc.getString("store_id")))) {
                out.add(s);
            }
        }
        return out;
    }

    public List<String> storeIdsOf(JSONObject acc) {
        List<String> ids = new ArrayList<String>();
        for (JSONObject s : storesOf(acc)) {
            ids.add(s.getString("id"));
        }
        return ids;
    }

    /** The store staff (store managers, advisers, beauticians) of one store. */
    public List<JSONObject> staffOfStore(String storeId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : table("accounts")) {
            if (!isManager(a) && storeId != null && storeId.equals(a.getString("store_id"))) {
                out.add(a);
            }
        }
        return out;
    }

    /** The store staff an account sees: itself for a beautician, else the staff of its stores. */
    public List<JSONObject> staffOf(JSONObject acc) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        if (is(acc, STAFF)) {
            out.add(acc);
            return out;
        }
        for (String sid : storeIdsOf(acc)) {
            out.addAll(staffOfStore(sid));
        }
        return out;
    }

    /** Whether a record (with store_id / staff_id / adviser_id) is in the account's view. */
    public boolean sees(JSONObject acc, JSONObject row) {
        if (is(acc, STAFF)) {
            return acc.getString("id").equals(row.getString("staff_id"));
        }
        return storeIdsOf(acc).contains(row.getString("store_id"));
    }

    public List<JSONObject> visible(JSONObject acc, String tableName) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : table(tableName)) {
            if (sees(acc, row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The app's code of an enum constant (e.g. orderType NEWORDER), as the seed's codes give it. */
    public String code(String group, String name) {
        JSONObject g = codes.getJSONObject(group);
        return g == null || g.getString(name) == null ? name : g.getString(name);
    }

    /** The enum constant name of a code the app sent (the name itself is accepted too); null if unknown. */
    public String codeName(String group, String code) {
        if (code == null) {
            return null;
        }
        JSONObject g = codes.getJSONObject(group);
        if (g != null) {
            for (Map.Entry<String, Object> e : g.entrySet()) {
                if (code.equals(String.valueOf(e.getValue()))) {
                    return e.getKey();
                }
            }
            for (String k : g.keySet()) {
                if (k.equalsIgnoreCase(code)) {
                    return k;
                }
            }
        }
        return code.toUpperCase();
    }

    /** Whether the account worked (signed in) on the day: its workDays or its last login. */
    public static boolean worked(JSONObject acc, String day) {
        JSONArray days = acc.getJSONArray("workDays");
        return day.equals(acc.getString("lastLoginDay")) || (days != null && days.contains(day));
    }

    // ---------------------------------------------------------------- sessions and SMS

    Session newSession() {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""));
        sessions.put(s.id, s);
        return s;
    }

    Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    /** Makes and keeps a 4-digit code for a mobile and writes it to the server log. */
    public synchronized String sendSms(String mobile, String purpose) {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        smsCodes.put(mobile, new long[]{Long.parseLong(code), System.currentTimeMillis()});
        LAST_CODES.put(mobile, code);
        System.out.println("[stub-server] SMS to " + mobile + " (" + purpose + "): 验证码 " + code);
        System.out.flush();
        return code;
    }

    /** Whether the code is the last one sent to the mobile and not older than 10 minutes. */
    public synchronized boolean checkSms(String mobile, String code) {
        long[] kept = smsCodes.get(mobile);
        return kept != null && String.valueOf(kept[0]).equals(code)
                && System.currentTimeMillis() - kept[1] <= CODE_LIFETIME_MS;
    }

    // ---------------------------------------------------------------- dates

    public static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static String todayText() {
        return format(new Date(), "yyyy-MM-dd");
    }

    public static String thisMonth() {
        return format(new Date(), "yyyyMM");
    }

    public static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    public static String dayOfMs(long ms) {
        return format(new Date(ms), "yyyy-MM-dd");
    }

    /**
     * A day the app sends, as yyyy-MM-dd: accepts yyyy-MM-dd, yyyy.MM.dd, yyyy/MM/dd, yyyyMMdd, epoch ms and
     * "yyyy-MM-dd HH:mm..."; null or unreadable gives null.
     */
    public static String normDay(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        if (s.matches("\\d{12,}")) {
            return dayOfMs(Long.parseLong(s));
        }
        if (s.matches("\\d{8}")) {
            return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})[-./年](\\d{1,2})[-./月](\\d{1,2})").matcher(s);
        if (m.find()) {
            return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        }
        return null;
    }

    /** A month the app sends (yyyyMM, yyyy-MM, yyyyMMdd, yyyy-MM-dd ...) as yyyyMM; null if unreadable. */
    public static String normMonth(String s) {
        if (s == null) {
            return null;
        }
        String d = normDay(s);
        if (d != null) {
            return d.substring(0, 4) + d.substring(5, 7);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})[-./年]?(\\d{1,2})").matcher(s.trim());
        if (m.find()) {
            return String.format("%s%02d", m.group(1), Integer.parseInt(m.group(2)));
        }
        return null;
    }

    public static String monthOfDay(String day) {
        return day == null ? null : day.substring(0, 4) + day.substring(5, 7);
    }

    private static void resolveDates(JSONObject row, Calendar today) {
        if (row == null) {
            return;
        }
        List<String> keys = new ArrayList<String>(row.keySet());
        for (String key : keys) {
            Object v = row.get(key);
            if (v instanceof JSONObject) {
                resolveDates((JSONObject) v, today);
            } else if (v instanceof JSONArray) {
                for (Object o : (JSONArray) v) {
                    if (o instanceof JSONObject) {
                        resolveDates((JSONObject) o, today);
                    }
                }
            }
            if (key.endsWith("DayOffsets") && v instanceof JSONArray) {
                JSONArray days = new JSONArray();
                for (Object o : (JSONArray) v) {
                    Calendar c = (Calendar) today.clone();
                    c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(String.valueOf(o)));
                    days.add(format(c.getTime(), "yyyy-MM-dd"));
                }
                row.put(key.substring(0, key.length() - "Offsets".length()) + "s", days);
            } else if (key.endsWith("DayOffset") || key.equals("dayOffset")) {
                String name = key.substring(0, key.length() - "Offset".length());
                String base = name.substring(0, name.length() - 3);
                if (base.length() == 0) {
                    base = "day";
                }
                Calendar c = (Calendar) today.clone();
                c.add(Calendar.DAY_OF_MONTH, row.getIntValue(key));
                String clock = row.getString(base + "Clock");
                int h = 10;
                int min = 0;
                if (clock != null && clock.matches("\\d{1,2}:\\d{2}")) {
                    h = Integer.parseInt(clock.split(":")[0]);
                    min = Integer.parseInt(clock.split(":")[1]);
                }
                c.set(Calendar.HOUR_OF_DAY, h);
                c.set(Calendar.MINUTE, min);
                row.put(name, format(c.getTime(), "yyyy-MM-dd"));
                row.put(base + "Ms", c.getTimeInMillis());
            } else if (key.endsWith("MonthOffset") || key.equals("monthOffset")) {
                String name = key.substring(0, key.length() - "Offset".length());
                Calendar c = (Calendar) today.clone();
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, row.getIntValue(key));
                row.put(name, format(c.getTime(), "yyyyMM"));
            }
        }
    }

    // ---------------------------------------------------------------- small helpers

    public static String sha1(String text) {
        try {
            byte[] b = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static double num(JSONObject row, String key) {
        Object v = row.get(key);
        if (v == null) {
            return 0;
        }
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as text without a needless ".0". */
    public static String numText(double d) {
        if (d == Math.rint(d)) {
            return String.valueOf((long) d);
        }
        return String.valueOf(Math.round(d * 100) / 100.0);
    }
}
