package com.valdatro.xibao.module.entity;

/**
 * 手机号绑定页的用途。code 随 Bundle 的 type 传入（"4" 为找回账号），name 是页面标题。
 */
public enum MobileTypeEnum {
    /** 登录后绑定手机号 */
    TYPE_1("1", "绑定手机号"),

    /** 更换已绑定的手机号 */
    TYPE_2("2", "更换手机号"),

    /** 解除手机号绑定 */
    TYPE_3("3", "解除绑定"),

    /** 用手机号找回账号 */
    TYPE_4("4", "找回账号");

    private final String code;

    private final String name;

    MobileTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /** 用途 code 对应的页面标题；未知时为 ""。 */
    public static String getMsgByCode(String code) {
        for (MobileTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }
}
