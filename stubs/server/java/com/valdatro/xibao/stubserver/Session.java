/*
 * Stand-in of the app's backend: a sign-in session, keyed by the SESSION cookie.
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONObject;

public class Session {

    public final String id;
    /** The signed-in account, or null while only a mobile number is checked. */
    public JSONObject account;
    /** A mobile number proven by an SMS code in this session (phone login, trial account, password reset). */
    public String verifiedMobile;

    Session(String id) {
        this.id = id;
    }
}
