/*
 * Converts between account roleKey values and job titles in both directions, each by a linear scan
 * of the five constants in declaration order.
 */
package com.valdatro.xibao.module.entity;

/**
 * 岗位（角色）。code 是账号的 roleKey，name 是岗位名称。
 */
public enum RoleEnum {
    /** 老板 */
    BOSS("boss", "老板"),

    /** 区域总经理 */
    AREAMANAGER("areamanager", "区域总经理"),

    /** 店长 */
    STOREMANAGER("storemanager", "店长"),

    /** 顾问 */
    CONSULTANT("consultant", "顾问"),

    /** 美容师 */
    STAFF("staff", "美容师");

    private final String code;

    private final String name;

    RoleEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** roleKey 对应的岗位名称；未知时为 ""。 */
    public static String getMsgByCode(String code) {
        for (RoleEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        // A miss returns "" rather than null, so callers can display the result directly; e.g.
        // "manager" matches no code and gives "".
        return "";
    }

    /** 岗位名称对应的 roleKey；未知时为 ""。 */
    public static String getCodeByMsg(String msg) {
        for (RoleEnum e : values()) {
            if (e.name.equals(msg)) {
                return e.code;
            }
        }
        // Names must match exactly; "店长 " with a trailing space yields "".
        return "";
    }
}
