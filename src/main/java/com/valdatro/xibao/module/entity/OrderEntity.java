/*
 * A mutable bean whose getters and setters define the JSON keys for order requests and reply rows.
 * The names mix camelCase (staffId, customerId) with underscore keys (order_type, store_id), and
 * each must keep its spelling.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 订单：请求参数与后台回复行共用。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class OrderEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after fields change.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String content;
    private String customer;
    private String customerId;
    private String endTime;
    /**
     * id is the only int field, so it reads 0 when unset or absent, while every String field reads
     * null.
     */
    private int id;
    private String mobile;
    private String staffId;
    private String staffName;
    private String startTime;
    /**
     * status is text; OrderStatusEnum.getMsgByCode maps "0", "1" and "2" to display text and
     * anything else, including null, to "".
     */
    private String status;
    private String storeName;
    /**
     * type is text, and per OrderServiceTypeEnum its code is this value, so getMsgByCode("1")
     * gives 上门 and an unknown value gives "".
     */
    private String type;
    /**
     * order_type and store_id are underscore keys distinct from type and storeName, and
     * getOrder_type and getStore_id keep those names as the JSON keys.
     */
    private String order_type;
    private String store_id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
