/*
 * Maps the two staff categories of the store online statistics between the code sent to the
 * backend and the page title, and turns a code back into a title by a linear scan over values().
 */
package com.valdatro.xibao.module.entity;

/**
 * 门店在线统计的人员类别。code 随请求发给后台（type），name 是页面标题。
 */
public enum OrderStoreSunEnum {
    /** 当天没有订单的人员 */
    ZEROORDERTYPE("0", "今日零单"),

    /** 当天有订单的人员 */
    ONEORDERTYPE("1", "今日开单");

    private final String code;

    private final String name;

    OrderStoreSunEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 类别 code 对应的标题；未知时为 ""。 */
    public static String getMsgByCode(String code) {
        for (OrderStoreSunEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        // A null code also ends here, because e.code.equals(null) is false for both constants.
        return "";
    }
}
