/*
 * Serves target, plan and completion data both as request parameters and as reply rows. Amounts
 * come in three families prefixed action_, sale_ and target_, each with consume, health_beauty,
 * medical_beauty and project variants, all held as strings so the values pass through fastjson
 * without number conversion. The underscored getters, such as getSale_project, keep the
 * underscored JSON keys. Fields that a call does not use stay null.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 业绩目标、计划与完成：请求参数与后台回复行共用。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class TargetEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String account;
    /**
     * Together with the target_ and sale_ fields, the action_ fields form a 3 by 4 grid: one field
     * for each prefix and each of the suffixes consume, health_beauty, medical_beauty and project.
     */
    private String action_consume;
    private String action_health_beauty;
    private String action_medical_beauty;
    private String action_project;
    private String avatar;
    /**
     * day and month are separate strings; setting one leaves the other null, so a request carries
     * whichever the caller filled.
     */
    private String day;
    private String month;
    /**
     * orderCount is text, not an int, so an absent key reads as null rather than 0.
     */
    private String orderCount;
    /**
     * The sale_ fields are strings as well; summing them needs parsing, which throws on null or
     * empty values.
     */
    private String sale_consume;
    private String sale_health_beauty;
    private String sale_medical_beauty;
    private String sale_project;
    /**
     * storeId here is camel case while ReportEntity uses storeid, so the JSON keys differ
     * accordingly.
     */
    private String storeId;
    private String storeName;
    /**
     * Each target_ value lines up with the action_ and sale_ fields of the same suffix, e.g.
     * target_project with sale_project and action_project.
     */
    private String target_consume;
    private String target_health_beauty;
    private String target_medical_beauty;
    private String target_project;
    /**
     * type is the target category code, e.g. "2" from TargetTypeEnum.getCodeByMsg("生美").
     */
    private String type;
    /**
     * uid and account are independent strings; nothing here derives one from the other.
     */
    private String uid;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAction_consume() {
        return action_consume;
    }

    public void setAction_consume(String action_consume) {
        this.action_consume = action_consume;
    }

    public String getAction_health_beauty() {
        return action_health_beauty;
    }

    public void setAction_health_beauty(String action_health_beauty) {
        this.action_health_beauty = action_health_beauty;
    }

    public String getAction_medical_beauty() {
        return action_medical_beauty;
    }

    public void setAction_medical_beauty(String action_medical_beauty) {
        this.action_medical_beauty = action_medical_beauty;
    }

    public String getAction_project() {
        return action_project;
    }

    public void setAction_project(String action_project) {
        this.action_project = action_project;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getSale_consume() {
        return sale_consume;
    }

    public void setSale_consume(String sale_consume) {
        this.sale_consume = sale_consume;
    }

    public String getSale_health_beauty() {
        return sale_health_beauty;
    }

    public void setSale_health_beauty(String sale_health_beauty) {
        this.sale_health_beauty = sale_health_beauty;
    }

    public String getSale_medical_beauty() {
        return sale_medical_beauty;
    }

    public void setSale_medical_beauty(String sale_medical_beauty) {
        this.sale_medical_beauty = sale_medical_beauty;
    }

    public String getSale_project() {
        return sale_project;
    }

    public void setSale_project(String sale_project) {
        this.sale_project = sale_project;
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

    public String getTarget_consume() {
        return target_consume;
    }

    public void setTarget_consume(String target_consume) {
        this.target_consume = target_consume;
    }

    public String getTarget_health_beauty() {
        return target_health_beauty;
    }

    public void setTarget_health_beauty(String target_health_beauty) {
        this.target_health_beauty = target_health_beauty;
    }

    public String getTarget_medical_beauty() {
        return target_medical_beauty;
    }

    public void setTarget_medical_beauty(String target_medical_beauty) {
        this.target_medical_beauty = target_medical_beauty;
    }

    public String getTarget_project() {
        return target_project;
    }

    public void setTarget_project(String target_project) {
        this.target_project = target_project;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
