/*
 * Serves both as the request body and as each reply row for daily reports, so any field not set
 * for a given call keeps its default. The int fields read as 0 when their key is missing from the
 * JSON, which cannot be told apart from a real zero. String fields stay null when absent.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 日报：请求参数与后台回复行共用。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class ReportEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String account;
    private String calendarDay;
    private String content;
    private int distributeNot;
    /**
     * finish is kept as text, so whatever form the backend sends arrives unchanged and is not
     * converted to a boolean.
     */
    private String finish;
    /**
     * id is a String here, unlike the int ids in ServiceRecordEntity and StoreEntity, so it is
     * compared with equals, not ==.
     */
    private String id;
    private int orderNoteNot;
    private String roleName;
    private int saleLogNot;
    /**
     * The JSON key is storeid in lower case; renaming the property would change the key fastjson
     * writes and reads.
     */
    private String storeid;
    private String tagName;
    /**
     * The four tags...Not fields follow the same int default: 0 when the reply omits them.
     */
    private int tagsActiveNot;
    private int tagsNursingNot;
    private int tagsRemindNot;
    private int tagsRevisitNot;
    private String userId;
    private String username;
    /**
     * day and calendarDay are separate properties with separate JSON keys; setting one does not
     * fill the other.
     */
    private String day;
    /**
     * page and pageSize are plain ints, so a request built without setting them sends 0 for both.
     */
    private int page;
    private int pageSize;
    /**
     * uid and userId are separate properties, each with its own JSON key; setting one leaves the
     * other null.
     */
    private String uid;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCalendarDay() {
        return calendarDay;
    }

    public void setCalendarDay(String calendarDay) {
        this.calendarDay = calendarDay;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDistributeNot() {
        return distributeNot;
    }

    public void setDistributeNot(int distributeNot) {
        this.distributeNot = distributeNot;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderNoteNot() {
        return orderNoteNot;
    }

    public void setOrderNoteNot(int orderNoteNot) {
        this.orderNoteNot = orderNoteNot;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getSaleLogNot() {
        return saleLogNot;
    }

    public void setSaleLogNot(int saleLogNot) {
        this.saleLogNot = saleLogNot;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagsActiveNot() {
        return tagsActiveNot;
    }

    public void setTagsActiveNot(int tagsActiveNot) {
        this.tagsActiveNot = tagsActiveNot;
    }

    public int getTagsNursingNot() {
        return tagsNursingNot;
    }

    public void setTagsNursingNot(int tagsNursingNot) {
        this.tagsNursingNot = tagsNursingNot;
    }

    public int getTagsRemindNot() {
        return tagsRemindNot;
    }

    public void setTagsRemindNot(int tagsRemindNot) {
        this.tagsRemindNot = tagsRemindNot;
    }

    public int getTagsRevisitNot() {
        return tagsRevisitNot;
    }

    public void setTagsRevisitNot(int tagsRevisitNot) {
        this.tagsRevisitNot = tagsRevisitNot;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
