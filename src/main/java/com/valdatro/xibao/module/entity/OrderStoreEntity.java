/*
 * A mutable bean whose getters and setters define its JSON keys. A caller sets the fields a
 * statistics request needs and reply rows fill the rest, so any field a reply omits stays null or
 * 0.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 门店与人员的订单、标签统计：请求参数与后台回复行共用。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class OrderStoreEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * accountname and username are all lowercase, unlike staffName or storeName; the getter
     * spelling sets the key, so keep the case as it is.
     */
    private String accountname;
    /**
     * count and total are ints and read 0 when missing, whereas countMonth is text and reads null.
     */
    private int count;
    private String countMonth;
    /**
     * id is a String here, unlike the int id in OrderEntity, so it can be null.
     */
    private String id;
    private String roleKey;
    private String roleName;
    private String staffId;
    private String staffName;
    private String storeId;
    private String storeName;
    private String tagName;
    private int total;
    private String type;
    private String username;
    private String day;

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCountMonth() {
        return countMonth;
    }

    public void setCountMonth(String countMonth) {
        this.countMonth = countMonth;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleKey() {
        return roleKey;
    }

    public void setRoleKey(String roleKey) {
        this.roleKey = roleKey;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Nothing ties total to count; each is stored as given, negatives included.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * day is plain text, and nothing here checks or parses its format.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
