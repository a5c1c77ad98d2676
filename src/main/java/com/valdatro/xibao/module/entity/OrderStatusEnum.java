/*
 * Maps order status codes "0" to "2" to display text. code is private, so getCode is the only way
 * to read it.
 */
package com.valdatro.xibao.module.entity;

/**
 * 订单状态。code 是订单的 status，name 是显示文字。
 */
public enum OrderStatusEnum {
    /** 待服务 */
    WAITING("0", "待服务"),

    /** 已完成 */
    FINISHED("1", "已完成"),

    /** 已取消 */
    CANCELED("2", "已取消");

    private final String code;

    private final String name;

    OrderStatusEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /** 状态 code 对应的显示文字；未知时为 ""。 */
    public static String getMsgByCode(String code) {
        // Calls equals on the constant's code, so a null argument returns "" instead of throwing;
        // "2" gives 已取消.
        for (OrderStatusEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }
}
