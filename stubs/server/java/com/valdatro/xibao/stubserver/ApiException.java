/*
 * Stand-in of the app's backend: an endpoint's refusal, sent as {"status": status, "msg": msg}.
 */
package com.valdatro.xibao.stubserver;

public class ApiException extends Exception {

    private final String status;

    public ApiException(String status, String msg) {
        super(msg);
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
