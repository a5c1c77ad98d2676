/*
 * Serves as both request parameters and reply rows for schedule entries, so a given call may leave
 * some fields unset. It holds alertDate and alert_date, and other underscored keys, as separate
 * properties; fastjson writes each under the name its getter gives, so both forms travel
 * independently and setting one never fills the other.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 日程：请求参数与后台回复行共用。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class ScheduleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alertDate;
    /**
     * amount is kept as text, so the backend's formatting, such as decimal places, is preserved.
     */
    private String amount;
    /**
     * categoryId holds a ScheduleEnum code as text, for example "3" for an action plan.
     */
    private String categoryId;
    /**
     * checked is an int, so a missing key reads as 0.
     */
    private int checked;
    private String content;
    private String customerid;
    private String customername;
    /**
     * id is an int here; an absent id deserializes as 0, so 0 cannot be told apart from a missing
     * id.
     */
    private int id;
    private String projectnames;
    private String spcontent;
    /**
     * Kept apart from alertDate: the getter getAlert_date gives the JSON key alert_date.
     */
    private String alert_date;
    private String messageId;
    /**
     * remind_before and remind_period are strings, so any numeric meaning is left to the code that
     * reads them.
     */
    private String remind_before;
    private String remind_period;
    private String roles;
    /**
     * storeids and storenames are separate strings; nothing here keeps them in step with each
     * other.
     */
    private String storeids;
    private String storenames;

    public String getAlertDate() {
        return alertDate;
    }

    public void setAlertDate(String alertDate) {
        this.alertDate = alertDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectnames() {
        return projectnames;
    }

    public void setProjectnames(String projectnames) {
        this.projectnames = projectnames;
    }

    public String getSpcontent() {
        return spcontent;
    }

    public void setSpcontent(String spcontent) {
        this.spcontent = spcontent;
    }

    public String getAlert_date() {
        return alert_date;
    }

    public void setAlert_date(String alert_date) {
        this.alert_date = alert_date;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getRemind_before() {
        return remind_before;
    }

    public void setRemind_before(String remind_before) {
        this.remind_before = remind_before;
    }

    public String getRemind_period() {
        return remind_period;
    }

    public void setRemind_period(String remind_period) {
        this.remind_period = remind_period;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getStoreids() {
        return storeids;
    }

    public void setStoreids(String storeids) {
        this.storeids = storeids;
    }

    public String getStorenames() {
        return storenames;
    }

    public void setStorenames(String storenames) {
        this.storenames = storenames;
    }
}
