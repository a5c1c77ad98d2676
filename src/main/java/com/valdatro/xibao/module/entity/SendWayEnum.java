/*
 * Maps contact method codes 1 to 3 to display text by a linear scan; the enum offers no reverse
 * lookup.
 */
package com.valdatro.xibao.module.entity;

/**
 * 客户沟通（回访、提醒、激活）的方式。code 是记录的 sendWay，name 是显示文字。
 */
public enum SendWayEnum {
    /** 电话 */
    CALL("1", "电话"),

    /** 短信 */
    MESSAGE("2", "短信"),

    /** 微信 */
    WECHAT("3", "微信");

    private final String code;

    private final String name;

    SendWayEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /** 方式 code 对应的显示文字；未知时为 ""。 */
    public static String getMsgByCode(String code) {
        for (SendWayEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        // An unrecorded or null sendWay returns "", so the display shows nothing for it.
        return "";
    }
}
