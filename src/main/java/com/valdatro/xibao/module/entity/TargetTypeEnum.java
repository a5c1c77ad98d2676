/*
 * Maps target category names to the type codes sent to the backend, by a linear scan over four
 * constants.
 */
package com.valdatro.xibao.module.entity;

/**
 * 业绩目标的类别。name 是类别名称（页面间以名称传递），code 随请求发给后台（type）。
 */
public enum TargetTypeEnum {
    /** 消耗 */
    CONSUME("1", "消耗"),

    /** 生美 */
    RECEIVE("2", "生美"),

    /** 医美 */
    SALE("3", "医美"),

    /** 产品 */
    PROJECT("4", "产品");

    private final String code;

    private final String name;

    TargetTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 类别名称对应的 code；未知时为 ""。 */
    public static String getCodeByMsg(String msg) {
        for (TargetTypeEnum e : values()) {
            if (e.name.equals(msg)) {
                return e.code;
            }
        }
        // An unknown or null name returns "", e.g. "消耗 " with a trailing space; these codes differ
        // from ProjectNameEnum's 9 to 12 for the same names.
        return "";
    }
}
