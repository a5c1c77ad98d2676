/*
 * Translates project category ids to names and back; both lookups scan the four constants, so they
 * are inverse for every listed pair, e.g. "10" gives "医美" and "医美" gives "10".
 */
package com.valdatro.xibao.module.entity;

/**
 * 项目大类。code 是大类 id（categoryId：9 生美、10 医美、11 产品、12 消耗），name 是名称。
 */
public enum ProjectNameEnum {
    /** 生美 */
    SHENGMEI("9", "生美"),

    /** 医美 */
    YIMEI("10", "医美"),

    /** 产品 */
    CHANPIN("11", "产品"),

    /** 消耗 */
    XIAOHAO("12", "消耗");

    private final String code;

    private final String name;

    ProjectNameEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /** 大类 id 对应的名称；未知时为 ""。 */
    public static String getMsgByCode(String code) {
        for (ProjectNameEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        // Both lookups return "" on a miss or a null input, so a round trip through an unknown
        // value stays "".
        return "";
    }

    /** 名称对应的大类 id；未知时为 ""。 */
    public static String getCodeByMsg(String msg) {
        for (ProjectNameEnum e : values()) {
            if (e.name.equals(msg)) {
                return e.code;
            }
        }
        return "";
    }
}
