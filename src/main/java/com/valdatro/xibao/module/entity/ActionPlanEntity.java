/*
 * Carries an action plan's fields, all strings, as a plain bean. fastjson maps each getter/setter
 * pair to a JSON key, so the method names, snake_case ones included, must match the server's keys
 * exactly. Every field starts null, and no method converts, checks or defaults a value.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 行动计划（顾客某天到店的计划项目与金额）：请求参数与后台回复共用。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class ActionPlanEntity implements Serializable {

    /**
     * Keeps Java serialization compatible while fields are added; changing it makes instances
     * serialized earlier fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The adviser's id and display name are separate fields, as are the customer's and the user's;
     * nothing keeps each pair consistent.
     */
    private String adviserId;
    private String adviserName;
    /**
     * Amounts stay text and pass through exactly as received; callers must parse them before any
     * arithmetic.
     */
    private String amount;
    /**
     * Not parsed as a date here; the format is whatever the sender used.
     */
    private String arriveTime;
    private String categoryName;
    /**
     * fastjson takes the key from the getter name after get, with its first letter lowered, so
     * getConsume_product_amount maps to consume_product_amount.
     */
    private String consume_product_amount;
    private String consume_product_text;
    private String customerId;
    private String customerName;
    private String health_product_amount;
    private String health_product_text;
    private String medical_product_amount;
    private String medical_product_text;
    /**
     * One string; splitting it into several names, if needed, is left to callers.
     */
    private String projectNames;
    private String project_product_amount;
    private String project_product_text;
    /**
     * userId and userName are plain strings beside the adviser and customer fields, filled by
     * whoever builds the object.
     */
    private String userId;
    private String userName;
    /**
     * cp, xh and ym each have an amount, a moneydetail and a projectid field, and each of these is
     * its own JSON key.
     */
    private String amountcp;
    private String amountxh;
    private String amountym;
    private String categoryId;
    /**
     * Text like the amounts; this class does not combine it with or check it against its cp, xh
     * and ym variants.
     */
    private String moneydetail;
    private String moneydetailcp;
    private String moneydetailxh;
    private String moneydetailym;
    /**
     * Text, so no range is enforced.
     */
    private String month;
    private String projectidcp;
    /**
     * A single string despite the plural name.
     */
    private String projectids;
    private String projectidxh;
    private String projectidym;
    private String storeId;

    /**
     * Each getter returns null when its key was absent from the parsed JSON or was never set.
     */
    public String getAdviserId() {
        return adviserId;
    }

    public void setAdviserId(String adviserId) {
        this.adviserId = adviserId;
    }

    public String getAdviserName() {
        return adviserName;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Renaming this getter or its setter changes the key fastjson reads and writes and breaks the
     * match with consume_product_amount.
     */
    public String getConsume_product_amount() {
        return consume_product_amount;
    }

    public void setConsume_product_amount(String consume_product_amount) {
        this.consume_product_amount = consume_product_amount;
    }

    public String getConsume_product_text() {
        return consume_product_text;
    }

    public void setConsume_product_text(String consume_product_text) {
        this.consume_product_text = consume_product_text;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getHealth_product_amount() {
        return health_product_amount;
    }

    public void setHealth_product_amount(String health_product_amount) {
        this.health_product_amount = health_product_amount;
    }

    public String getHealth_product_text() {
        return health_product_text;
    }

    public void setHealth_product_text(String health_product_text) {
        this.health_product_text = health_product_text;
    }

    public String getMedical_product_amount() {
        return medical_product_amount;
    }

    public void setMedical_product_amount(String medical_product_amount) {
        this.medical_product_amount = medical_product_amount;
    }

    public String getMedical_product_text() {
        return medical_product_text;
    }

    public void setMedical_product_text(String medical_product_text) {
        this.medical_product_text = medical_product_text;
    }

    public String getProjectNames() {
        return projectNames;
    }

    public void setProjectNames(String projectNames) {
        this.projectNames = projectNames;
    }

    public String getProject_product_amount() {
        return project_product_amount;
    }

    public void setProject_product_amount(String project_product_amount) {
        this.project_product_amount = project_product_amount;
    }

    public String getProject_product_text() {
        return project_product_text;
    }

    public void setProject_product_text(String project_product_text) {
        this.project_product_text = project_product_text;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The lowercase cp after get gives the key amountcp, which is distinct from amount.
     */
    public String getAmountcp() {
        return amountcp;
    }

    public void setAmountcp(String amountcp) {
        this.amountcp = amountcp;
    }

    public String getAmountxh() {
        return amountxh;
    }

    public void setAmountxh(String amountxh) {
        this.amountxh = amountxh;
    }

    public String getAmountym() {
        return amountym;
    }

    public void setAmountym(String amountym) {
        this.amountym = amountym;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getMoneydetail() {
        return moneydetail;
    }

    public void setMoneydetail(String moneydetail) {
        this.moneydetail = moneydetail;
    }

    public String getMoneydetailcp() {
        return moneydetailcp;
    }

    public void setMoneydetailcp(String moneydetailcp) {
        this.moneydetailcp = moneydetailcp;
    }

    public String getMoneydetailxh() {
        return moneydetailxh;
    }

    public void setMoneydetailxh(String moneydetailxh) {
        this.moneydetailxh = moneydetailxh;
    }

    public String getMoneydetailym() {
        return moneydetailym;
    }

    public void setMoneydetailym(String moneydetailym) {
        this.moneydetailym = moneydetailym;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getProjectidcp() {
        return projectidcp;
    }

    public void setProjectidcp(String projectidcp) {
        this.projectidcp = projectidcp;
    }

    public String getProjectids() {
        return projectids;
    }

    public void setProjectids(String projectids) {
        this.projectids = projectids;
    }

    public String getProjectidxh() {
        return projectidxh;
    }

    public void setProjectidxh(String projectidxh) {
        this.projectidxh = projectidxh;
    }

    public String getProjectidym() {
        return projectidym;
    }

    public void setProjectidym(String projectidym) {
        this.projectidym = projectidym;
    }

    /**
     * Like every accessor here, a plain pass-through with no trimming or validation.
     */
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
