/*
 * A mutable bean that callers set before sending. Its keys mix underscore names (order_id,
 * staff_id) with camelCase ones, and each key follows the spelling of its getter and setter.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 顾客沟通记录（回访、提醒、激活）的请求参数。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class CustomerEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * customerId is an int, so it reads 0 when never set, while the String ids read null.
     */
    private int customerId;
    private String order_id;
    private String staff_id;
    private String accountName;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
