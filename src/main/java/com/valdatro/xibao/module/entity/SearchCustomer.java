/*
 * Holds one row of the customer list as returned by the backend; every field is a String, so
 * counts and ids arrive as text without number parsing.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 顾客列表的一行。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class SearchCustomer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String adviser;
    /**
     * count is text; arithmetic on it needs parsing first, which throws on a null or empty value.
     */
    private String count;
    private String customer;
    /**
     * id and store_id are separate keys; store_id keeps its underscore because the getter
     * getStore_id yields that JSON key.
     */
    private String id;
    private String mobile;
    private String name;
    /**
     * staffId and staffName, like adviser, come as separate strings; nothing here ties the id to
     * the name.
     */
    private String staffId;
    private String staffName;
    /**
     * storeName uses camel case while store_id does not, so each maps to a differently styled JSON
     * key.
     */
    private String storeName;
    private String store_id;
    /**
     * type and vip are kept as raw strings; their values are interpreted by the code that reads
     * them.
     */
    private String type;
    private String vip;

    public String getAdviser() {
        return adviser;
    }

    public void setAdviser(String adviser) {
        this.adviser = adviser;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
