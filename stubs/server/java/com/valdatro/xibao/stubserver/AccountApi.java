/*
 * Stand-in of the app's backend: sign-in, SMS codes, mobile binding, password recovery, push registration.
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * postLogin, postLoginByMobile, postLoginOnlyByAccount, postPopSecrecy, getMobileCode, sendMobileCheck,
 * searchBindingMobile, findPassword, modifyPassword, setBindingmobile, postJpushSetregistrationId,
 * unpostJpushSetregistrationId, getSubPersonList.
 */
public class AccountApi implements Area {

    private static final String MOBILE = "1\\d{10}";

    @Override
    public void register(Routes r) {
        r.add("postLogin", Routes.PUBLIC, new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return postLogin(c);
            }
        });
        r.add("postLoginByMobile", Routes.PUBLIC, new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return postLoginByMobile(c);
            }
        });
        r.add("postLoginOnlyByAccount", Routes.VERIFIED, new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return postLoginOnlyByAccount(c);
            }
        });
        r.add("postPopSecrecy", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return postPopSecrecy(c);
            }
        });
        r.add("getMobileCode", Routes.PUBLIC, new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return getMobileCode(c);
            }
        });
        r.add("sendMobileCheck", Routes.PUBLIC, new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return sendMobileCheck(c);
            }
        });
        r.add("searchBindingMobile", Routes.PUBLIC, new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return searchBindingMobile(c);
            }
        });
        r.add("findPassword", Routes.PUBLIC, new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return findPassword(c);
            }
        });
        r.add("modifyPassword", Routes.VERIFIED, new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return modifyPassword(c);
            }
        });
        r.add("setBindingmobile", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return setBindingmobile(c);
            }
        });
        r.add("postJpushSetregistrationId", Routes.VERIFIED, new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return setRegistration(c, true);
            }
        });
        r.add("unpostJpushSetregistrationId", Routes.VERIFIED, new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return setRegistration(c, false);
            }
        });
        r.add("getSubPersonList", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return getSubPersonList(c);
            }
        });
    }

    /** The account as the login replies give it. */
    static JSONObject userData(DataStore db, JSONObject acc, boolean byMobile) {
        JSONObject d = new JSONObject(true);
        d.put("id", acc.getString("id"));
        d.put("username", acc.getString("username"));
        d.put("accountname", acc.getString("accountname"));
        d.put("sex", acc.getString("sex"));
        d.put("store_id", acc.getString("store_id") == null ? "" : acc.getString("store_id"));
        d.put("store_name", db.storeName(acc.getString("store_id")));
        d.put("roleKey", acc.getString("roleKey"));
        d.put("roleName", acc.getString("roleName"));
        d.put("avatarApp", acc.getString("avatarApp"));
        d.put("avatar", acc.getString("avatarApp"));
        d.put("mobile", acc.getString("mobile") == null ? "" : acc.getString("mobile"));
        d.put("company_id", db.company.getString("id"));
        JSONObject company = new JSONObject(true);
        company.put("id", db.company.getString("id"));
        company.put("name", db.company.getString("name"));
        company.put("logo", db.company.getString("logo"));
        d.put("company", company);
        d.put("isLoginByMobile", byMobile ? "1" : "0");
        boolean accepted = acc.getBooleanValue("experience") || "1".equals(acc.getString("isPopSecrecy"));
        d.put("isPopSecrecy", accepted ? "1" : "0");
        d.put("popSecrecy", accepted ? "" : db.company.getString("popSecrecy"));
        d.put("isBinding", isEmpty(acc.getString("mobile")) ? "1" : "0");
        return d;
    }

    private static Object signIn(Call c, JSONObject acc, boolean byMobile) {
        String verified = c.session() == null ? null : c.session().verifiedMobile;
        Session s = c.startSession();
        s.account = acc;
        s.verifiedMobile = verified;
        acc.put("lastLoginDay", DataStore.todayText());
        if (acc.getJSONArray("workDays") == null) {
            acc.put("workDays", new JSONArray());
        }
        if (!acc.getJSONArray("workDays").contains(DataStore.todayText())) {
            acc.getJSONArray("workDays").add(DataStore.todayText());
        }
        acc.put("lastLoginMs", System.currentTimeMillis());
        c.msg("登录成功");
        return userData(c.db, acc, byMobile);
    }

    private Object postLogin(Call c) throws ApiException {
        String name = c.need("accountname");
        String password = c.opt("password");
        JSONObject acc = c.db.accountByName(name);
        if (acc == null) {
            throw new ApiException("1", "账号不存在");
        }
        if (password == null || !password.equalsIgnoreCase(acc.getString("password"))) {
            throw new ApiException("1", "密码错误");
        }
        if ("1".equals(acc.getString("disabled"))) {
            throw new ApiException("1", "账号已停用");
        }
        return signIn(c, acc, false);
    }

    private Object postLoginByMobile(Call c) throws ApiException {
        String mobile = c.need("mobile");
        String code = c.need("code");
        if (!c.db.checkSms(mobile, code)) {
            throw new ApiException("1", "验证码错误");
        }
        JSONArray list = new JSONArray();
        for (JSONObject acc : c.db.where("accounts", "mobile", mobile)) {
            if ("1".equals(acc.getString("disabled"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", acc.getString("id"));
            row.put("accountname", acc.getString("accountname"));
            row.put("username", acc.getString("username"));
            row.put("roleName", acc.getString("roleName"));
            row.put("roleKey", acc.getString("roleKey"));
            row.put("mobile", mobile);
            list.add(row);
        }
        if (list.isEmpty()) {
            throw new ApiException("1", "该手机号没有绑定账号");
        }
        Session s = c.startSession();
        s.verifiedMobile = mobile;
        c.msg("验证成功");
        return list;
    }

    private Object postLoginOnlyByAccount(Call c) throws ApiException {
        JSONObject acc = c.db.accountByName(c.need("accountname"));
        if (acc == null) {
            throw new ApiException("1", "账号不存在");
        }
        Session s = c.session();
        String proven = s.verifiedMobile != null ? s.verifiedMobile
                : (s.account != null ? s.account.getString("mobile") : null);
        boolean sameMobile = !isEmpty(proven) && proven.equals(acc.getString("mobile"));
        boolean trial = acc.getBooleanValue("experience")
                && (s.verifiedMobile != null || (s.account != null && s.account.getBooleanValue("experience")));
        if (!sameMobile && !trial) {
            throw new ApiException("1", "无权登录该账号");
        }
        return signIn(c, acc, s.verifiedMobile != null);
    }

    private Object postPopSecrecy(Call c) throws ApiException {
        JSONObject me = c.me();
        String id = c.opt("id");
        if (id != null && !id.equals(me.getString("id"))) {
            throw new ApiException("1", "只能确认自己的保密协议");
        }
        me.put("isPopSecrecy", "1");
        c.msg("已同意保密协议");
        return null;
    }

    private Object getMobileCode(Call c) throws ApiException {
        String mobile = c.need("mobile");
        if (!mobile.matches(MOBILE)) {
            throw new ApiException("1", "手机号码格式不正确");
        }
        c.db.sendSms(mobile, "验证码");
        JSONObject d = new JSONObject(true);
        d.put("mobile", mobile);
        c.msg("验证码已发送");
        return d;
    }

    private Object sendMobileCheck(Call c) throws ApiException {
        String mobile = c.need("mobile");
        String code = c.opt("mobileCode") != null ? c.opt("mobileCode") : c.opt("code");
        if (code == null || !c.db.checkSms(mobile, code)) {
            throw new ApiException("1", "验证码错误");
        }
        JSONObject trial = null;
        for (JSONObject t : c.db.table("trialUsers")) {
            if (mobile.equals(t.getString("mobile"))) {
                trial = t;
            }
        }
        if (trial == null) {
            trial = new JSONObject(true);
            trial.put("id", c.db.nextId("trialUsers"));
            trial.put("mobile", mobile);
            trial.put("infoFlag", 0);
            trial.put("createMs", System.currentTimeMillis());
            c.db.table("trialUsers").add(trial);
        }
        Session s = c.startSession();
        s.verifiedMobile = mobile;
        JSONObject d = new JSONObject(true);
        d.put("infoFlag", trial.getIntValue("infoFlag"));
        d.put("mobile", mobile);
        d.put("code", code);
        c.msg(trial.getIntValue("infoFlag") == 1 ? "验证成功，请完善信息" : "验证成功，请选择体验角色");
        return d;
    }

    private Object searchBindingMobile(Call c) throws ApiException {
        String name = c.str("accountname");
        if (isEmpty(name)) {
            throw new ApiException("1", "请输入账号");
        }
        JSONObject acc = c.db.accountByName(name);
        if (acc == null) {
            c.msg("账号不存在");
            return null;
        }
        if (isEmpty(acc.getString("mobile"))) {
            throw new ApiException("1", "该账号没有绑定手机，请联系管理员");
        }
        JSONObject d = new JSONObject(true);
        d.put("account", acc.getString("accountname"));
        d.put("mobile", acc.getString("mobile"));
        c.msg("查询成功");
        return d;
    }

    private Object findPassword(Call c) throws ApiException {
        String mobile = c.need("mobile");
        if (!c.db.checkSms(mobile, c.opt("code"))) {
            throw new ApiException("1", "验证码错误");
        }
        JSONArray names = new JSONArray();
        for (JSONObject acc : c.db.where("accounts", "mobile", mobile)) {
            names.add(acc.getString("accountname"));
        }
        if (names.isEmpty()) {
            throw new ApiException("1", "该手机号没有绑定账号");
        }
        Session s = c.session() != null ? c.session() : c.startSession();
        s.verifiedMobile = mobile;
        JSONObject d = new JSONObject(true);
        d.put("mobile", mobile);
        d.put("accounts", names);
        c.msg("验证成功，请设置新密码");
        return d;
    }

    /** A new password (SHA-1) for the signed-in account, or for one whose mobile this session checked by SMS code. */
    private Object modifyPassword(Call c) throws ApiException {
        JSONObject acc = c.db.accountByName(c.need("accountname"));
        if (acc == null) {
            throw new ApiException("1", "账号不存在");
        }
        String password = c.need("password");
        if (!password.matches("[0-9a-fA-F]{40}")) {
            throw new ApiException("1", "密码格式不正确");
        }
        Session s = c.session();
        boolean proven = s.verifiedMobile != null && s.verifiedMobile.equals(acc.getString("mobile"));
        if (s.account != acc && !proven) {
            throw new ApiException("1", "无权修改该账号的密码");
        }
        acc.put("password", password.toLowerCase());
        c.msg("密码修改成功");
        return null;
    }

    private Object setBindingmobile(Call c) throws ApiException {
        JSONObject me = c.me();
        String name = c.opt("accountname") != null ? c.opt("accountname") : me.getString("accountname");
        if (!name.equals(me.getString("accountname"))) {
            throw new ApiException("1", "只能设置自己账号的手机");
        }
        String mobile = c.need("mobile");
        if (!mobile.matches(MOBILE)) {
            throw new ApiException("1", "手机号码格式不正确");
        }
        if (!c.db.checkSms(mobile, c.opt("code"))) {
            throw new ApiException("1", "验证码错误");
        }
        String type = c.opt("type") == null ? "1" : c.opt("type");
        if ("3".equals(type)) {
            if (!mobile.equals(me.getString("mobile"))) {
                throw new ApiException("1", "该手机号不是本账号绑定的手机");
            }
            me.put("mobile", "");
            c.msg("解除绑定成功");
        } else {
            if (mobile.equals(me.getString("mobile"))) {
                throw new ApiException("1", "该手机号已绑定本账号");
            }
            me.put("mobile", mobile);
            c.msg("2".equals(type) ? "更换手机成功" : "绑定手机成功");
        }
        JSONObject d = new JSONObject(true);
        d.put("accountname", name);
        d.put("mobile", me.getString("mobile"));
        return d;
    }

    private Object setRegistration(Call c, boolean on) throws ApiException {
        String name = c.opt("accountname");
        JSONObject acc = name == null ? c.me() : c.db.accountByName(name);
        if (acc == null) {
            throw new ApiException("1", "账号不存在");
        }
        Session s = c.session();
        boolean own = s.account != null && (s.account == acc
                || (!isEmpty(s.account.getString("mobile")) && s.account.getString("mobile").equals(acc.getString("mobile")))
                || (s.account.getBooleanValue("experience") && acc.getBooleanValue("experience")));
        boolean proven = s.verifiedMobile != null
                && (s.verifiedMobile.equals(acc.getString("mobile")) || acc.getBooleanValue("experience"));
        if (!own && !proven) {
            throw new ApiException("1", "无权操作该账号");
        }
        if (on) {
            String rid = c.opt("registrationId");
            if (rid == null) {
                throw new ApiException("1", "缺少请求参数[registrationId]");
            }
            for (JSONObject reg : c.db.table("pushRegistrations")) {
                if (rid.equals(reg.getString("registrationId"))) {
                    reg.put("account_id", acc.getString("id"));
                }
            }
            boolean found = false;
            for (JSONObject reg : c.db.where("pushRegistrations", "account_id", acc.getString("id"))) {
                found = found || rid.equals(reg.getString("registrationId"));
            }
            if (!found) {
                JSONObject reg = new JSONObject(true);
                reg.put("account_id", acc.getString("id"));
                reg.put("registrationId", rid);
                reg.put("ms", System.currentTimeMillis());
                c.db.table("pushRegistrations").add(reg);
            }
            c.msg("推送注册成功");
        } else {
            c.db.table("pushRegistrations").removeAll(c.db.where("pushRegistrations", "account_id", acc.getString("id")));
            c.msg("推送已注销");
        }
        return null;
    }

    /**
     * The accounts one level under uid: a boss's area managers, an area manager's store managers, a store manager's
     * store staff, an adviser's beauticians; none for a beautician.
     */
    private Object getSubPersonList(Call c) throws ApiException {
        JSONObject acc = c.opt("uid") == null ? c.me() : c.db.account(c.opt("uid"));
        if (acc == null) {
            throw new ApiException("1", "账号不存在");
        }
        JSONArray out = new JSONArray();
        if (DataStore.is(acc, DataStore.STAFF)) {
            return out;
        }
        for (JSONObject a : DataStore.is(acc, DataStore.BOSS) ? c.db.companyRows(acc, "accounts") : c.db.staffOf(acc)) {
            if (a == acc || DataStore.is(a, DataStore.STOREMANAGER) && DataStore.is(acc, DataStore.STOREMANAGER)) {
                continue;
            }
            if (DataStore.isManager(acc)
                    && !DataStore.is(a, DataStore.is(acc, DataStore.BOSS) ? DataStore.AREAMANAGER : DataStore.STOREMANAGER)) {
                continue;
            }
            if (DataStore.is(acc, DataStore.CONSULTANT) && !acc.getString("id").equals(a.getString("adviser_id"))) {
                continue;
            }
            out.add(personRow(a));
        }
        return out;
    }

    /** An account as the lists of people give it. */
    static JSONObject personRow(JSONObject a) {
        JSONObject row = new JSONObject(true);
        row.put("id", a.getString("id"));
        row.put("username", a.getString("username"));
        row.put("accountname", a.getString("accountname"));
        row.put("roleKey", a.getString("roleKey"));
        row.put("roleName", a.getString("roleName"));
        return row;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
