/*
 * Maps schedule categories 1 to 4 between their categoryId text and display name, each direction
 * by a linear scan of the constants.
 */
package com.valdatro.xibao.module.entity;

/**
 * 日程的类别。code 是日程的 categoryId（数字文本），name 是类别名称。
 */
public enum ScheduleEnum {
    /** 公司提醒 */
    COMPANYALERT("1", "公司提醒"),

    /** 个人提醒 */
    PERSONALERT("2", "个人提醒"),

    /** 行动计划（顾客到店） */
    ACTIONALERT("3", "行动计划"),

    /** 顾客的特殊日期 */
    SPECIALERT("4", "特殊日期");

    private final String code;

    private final String name;

    ScheduleEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 类别 code 对应的名称；未知时为 ""。 */
    public static String getMsgByCode(String code) {
        for (ScheduleEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        // Codes are compared as text, so "03" does not match "3" and returns "".
        return "";
    }

    /** 类别名称对应的 code；未知时为 ""。 */
    public static String getCodeByMsg(String msg) {
        for (ScheduleEnum e : values()) {
            if (e.name.equals(msg)) {
                return e.code;
            }
        }
        // The reverse lookup over the same pairs: "行动计划" gives "3", while an unknown or null name
        // gives "".
        return "";
    }
}
