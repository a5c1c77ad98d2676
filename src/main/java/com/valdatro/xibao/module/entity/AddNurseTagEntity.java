/*
 * A request-body bean whose getter/setter pairs fastjson maps to JSON keys. orderId, projectImage,
 * projectName and serviceInfo sit beside the request fields, so the same object can fill a list
 * row. Three fields are int and read 0 when unset; the rest are strings that stay null. toString
 * gives the whole object as JSON.
 */
package com.valdatro.xibao.module.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 新增销售日志的请求参数，也用作备注列表的一行。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class AddNurseTagEntity implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * int fields hold 0 until set, so a missing key and an explicit 0 look the same.
     */
    private int orderId;
    /**
     * Stored as an int and passed through unchanged; callers decide what it means.
     */
    private int projectImage;
    private String projectName;
    private String serviceInfo;
    private String adviserId;
    private String adviserName;
    private String companyId;
    /**
     * cp, sm, xh and ym each get an Amount, a Categoryids and a SaleMemo field; cp, xh and ym also
     * have a moneydetail variant below, and sm does not.
     */
    private String cpAmount;
    /**
     * One string per group; nothing here splits it.
     */
    private String cpCategoryids;
    private String cpSaleMemo;
    /**
     * An int like orderId, so it reads 0 until set.
     */
    private int createType;
    private String customerId;
    /**
     * The plain moneydetail has no group suffix and is sent as its own key next to the three
     * suffixed ones.
     */
    private String moneydetail;
    private String moneydetailcp;
    private String moneydetailxh;
    private String moneydetailym;
    /**
     * The date is kept as text, and no format is enforced.
     */
    private String projectDate;
    private String smAmount;
    private String smCategoryids;
    private String smSaleMemo;
    /**
     * Staff account, id and name are separate strings, and nothing keeps them in step.
     */
    private String staffAccount;
    private String staffId;
    private String staffName;
    /**
     * storeId and companyId are both plain strings set by the caller.
     */
    private String storeId;
    private String xhAmount;
    private String xhCategoryids;
    private String xhSaleMemo;
    private String ymAmount;
    private String ymCategoryids;
    private String ymSaleMemo;

    /**
     * Returns 0, never null, for an order id that was never set.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getProjectImage() {
        return projectImage;
    }

    public void setProjectImage(int projectImage) {
        this.projectImage = projectImage;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCpAmount() {
        return cpAmount;
    }

    public void setCpAmount(String cpAmount) {
        this.cpAmount = cpAmount;
    }

    public String getCpCategoryids() {
        return cpCategoryids;
    }

    public void setCpCategoryids(String cpCategoryids) {
        this.cpCategoryids = cpCategoryids;
    }

    public String getCpSaleMemo() {
        return cpSaleMemo;
    }

    public void setCpSaleMemo(String cpSaleMemo) {
        this.cpSaleMemo = cpSaleMemo;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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

    /**
     * The getter name decides the key: getProjectDate maps to projectDate.
     */
    public String getProjectDate() {
        return projectDate;
    }

    public void setProjectDate(String projectDate) {
        this.projectDate = projectDate;
    }

    public String getSmAmount() {
        return smAmount;
    }

    public void setSmAmount(String smAmount) {
        this.smAmount = smAmount;
    }

    public String getSmCategoryids() {
        return smCategoryids;
    }

    public void setSmCategoryids(String smCategoryids) {
        this.smCategoryids = smCategoryids;
    }

    public String getSmSaleMemo() {
        return smSaleMemo;
    }

    public void setSmSaleMemo(String smSaleMemo) {
        this.smSaleMemo = smSaleMemo;
    }

    public String getStaffAccount() {
        return staffAccount;
    }

    public void setStaffAccount(String staffAccount) {
        this.staffAccount = staffAccount;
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

    public String getXhAmount() {
        return xhAmount;
    }

    public void setXhAmount(String xhAmount) {
        this.xhAmount = xhAmount;
    }

    public String getXhCategoryids() {
        return xhCategoryids;
    }

    public void setXhCategoryids(String xhCategoryids) {
        this.xhCategoryids = xhCategoryids;
    }

    public String getXhSaleMemo() {
        return xhSaleMemo;
    }

    public void setXhSaleMemo(String xhSaleMemo) {
        this.xhSaleMemo = xhSaleMemo;
    }

    public String getYmAmount() {
        return ymAmount;
    }

    public void setYmAmount(String ymAmount) {
        this.ymAmount = ymAmount;
    }

    public String getYmCategoryids() {
        return ymCategoryids;
    }

    public void setYmCategoryids(String ymCategoryids) {
        this.ymCategoryids = ymCategoryids;
    }

    public String getYmSaleMemo() {
        return ymSaleMemo;
    }

    public void setYmSaleMemo(String ymSaleMemo) {
        this.ymSaleMemo = ymSaleMemo;
    }

    /** JSON 文本（调试输出用）。 */
    @Override
    public String toString() {
        // Serializes on every call, so each log line or string concatenation with this object
        // builds the full JSON; fastjson leaves null fields out by default.
        return JSON.toJSONString(this);
    }
}
