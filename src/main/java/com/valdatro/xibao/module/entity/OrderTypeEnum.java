/*
 * Holds the order and daily-report list types, each pairing the code sent to the backend with the
 * list title. getMsgByCode turns a code back into a title by scanning every constant in
 * declaration order.
 */
package com.valdatro.xibao.module.entity;

/**
 * 订单与日报列表的类型。code 随请求发给后台（order_type / type），name 是列表标题。
 */
public enum OrderTypeEnum {
    /** 推送打开的单个订单 */
    MYORDER("myorder", "我的订单"),

    /** 日报中的到店、上门订单 */
    ORDER("order", "订单"),

    /** 今日服务的订单 */
    NEWORDER("neworder", "今日服务"),

    /** 今日新增的订单 */
    NEWTODAY("newtoday", "今日新增"),

    /** 本月服务的订单 */
    NEWMONTH("newmonth", "本月服务"),

    /** 已完成的订单 */
    FINISHED("finished", "已完成"),

    /** 今日完成的订单 */
    TODAYFINISH("todayfinish", "今日完成"),

    /** 本月完成的订单 */
    MONTHFINISH("monthfinish", "本月完成"),

    /** 未提醒 */
    REMINDORDER("remindorder", "未提醒"),

    /** 未回访 */
    REVISITORDER("revisitorder", "未回访"),

    /** 未服务（未写护理日志） */
    SERVICEORDER("serviceorder", "未服务"),

    /** 未备注 */
    UNREMARK("unremark", "未备注"),

    /** 激活-未分派 */
    CUSTOMERDIS("customerdis", "未分派"),

    /** 未激活 */
    ACTIVE("active", "未激活"),

    /** 已备注 */
    REMARKFINISH("remarkfinish", "已备注"),

    /** 已分派 */
    CUSTOMERDISFINISH("customerdisfinish", "已分派"),

    /** 已服务 */
    SERVICEORDERFINISH("serviceorderfinish", "已服务"),

    /** 已回访 */
    REVISITORDERFINISH("revisitorderfinish", "已回访"),

    /** 已提醒 */
    REMINDORDERFINISH("remindorderfinish", "已提醒"),

    /** 业绩（已激活） */
    ACTIVATEFINISH("activatefinish", "已激活"),

    /** 销售日志 */
    SALELOG("salelog", "销售日志");

    /**
     * Codes are compared case-sensitively, so "MyOrder" does not match MYORDER and yields the
     * empty title.
     */
    private final String code;

    private final String name;

    OrderTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 类型 code 对应的标题；未知时为 ""。 */
    public static String getMsgByCode(String code) {
        // Linear scan over the 21 constants; all codes are distinct, so the first match is the
        // only match.
        for (OrderTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        // A null or unknown code lands here, e.g. "order " with a trailing space returns "" rather
        // than "订单".
        return "";
    }
}
