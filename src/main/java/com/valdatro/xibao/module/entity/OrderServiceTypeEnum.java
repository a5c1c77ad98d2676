/*
 * Maps each service-way code to its display text. code is public, so callers may read it directly
 * or through getCode.
 */
package com.valdatro.xibao.module.entity;

/**
 * 订单的服务方式。code 是订单的 type，name 是显示文字。
 */
public enum OrderServiceTypeEnum {
    /** 到店服务 */
    STORETYPE("0", "到店"),

    /** 上门服务 */
    HOMETYPE("1", "上门");

    public final String code;

    private final String name;

    OrderServiceTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /** 服务方式 code 对应的显示文字；未知时为 ""。 */
    public static String getMsgByCode(String code) {
        // A linear scan with an exact, case-sensitive match: "1" gives 上门, while "01" or null
        // gives "".
        for (OrderServiceTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }
}
