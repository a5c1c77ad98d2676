/*
 * A mutable bean that a caller fills through setters before a daily-report request, with getters
 * supplying the JSON keys. Any field left unset stays null, or 0 for page and pageSize. Beyond the
 * filters it holds many String fields named for customer ids, order ids and counts, each a single
 * text value rather than a collection, and their spellings, underscores included, must stay as
 * they are.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 日报相关请求参数（类型、日期、账号、分页、标签）。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class OrderDailyEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;

    private String accountName;
    private String day;
    private String tagId;
    private String type;
    private String dId;
    /**
     * activeCustomerids and the other *customerids and *Orderids fields each hold one String, so
     * any group of ids travels as a single text value.
     */
    private String activeCustomerids;
    /**
     * Six active_not_N_customerids fields follow for N = 7, 14, 30, 60, 90 and 180, declared in
     * alphabetical rather than numeric order; each has its own key.
     */
    private String active_not_14_customerids;
    private String active_not_180_customerids;
    private String active_not_30_customerids;
    private String active_not_60_customerids;
    private String active_not_7_customerids;
    private String active_not_90_customerids;
    private String content;
    /**
     * countToDoor and countToStore are text, not ints, so a value like "3" must be parsed before
     * arithmetic, and Integer.parseInt throws on null.
     */
    private String countToDoor;
    private String countToStore;
    private String customerids;
    /**
     * distributeNot is text kept apart from distributeNotCustomerids; the two keys are read and
     * written independently.
     */
    private String distributeNot;
    private String distributeNotCustomerids;
    /**
     * The five *NotOrderids fields are one String each, stored and returned exactly as set.
     */
    private String noteNotOrderids;
    private String nursingNotOrderids;
    private String orderNoteNot;
    /**
     * page and pageSize are ints, so they read 0 when never set, and nothing here checks that they
     * are positive.
     */
    private int page;
    private int pageSize;
    private String remindNotOrderids;
    private String revisitNotOrderids;
    private String saleLogNot;
    private String saleLogNotOrderids;
    /**
     * tagsActiveNot, tagsNursingNot, tagsRemindNot and tagsRevisitNot are four independent String
     * keys with no link enforced between them.
     */
    private String tagsActiveNot;
    private String tagsNursingNot;
    private String tagsRemindNot;
    private String tagsRevisitNot;
    /** 门店的订单（不带 staffId 时）。 */
    private String storeId;
    /** 这个员工的订单（代替 accountName）。 */
    private String staffId;
    /** 日报到店、上门订单的服务方式（OrderServiceTypeEnum 的 code）。 */
    private String orderType;

    /**
     * accountName and staffId are separate keys; per the staffId comment a caller sends staffId in
     * place of accountName, so a call may leave accountName null.
     */
    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * day is stored as text, and nothing here checks its format or whether it is a valid date.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * type is a plain String, and no enum here restricts it to known values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The accessors are getdId and setdId, which JavaBeans rules map to the property dId; renaming
     * them to getDId and setDId would map to DId instead, changing the JSON key.
     */
    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getActiveCustomerids() {
        return activeCustomerids;
    }

    public void setActiveCustomerids(String activeCustomerids) {
        this.activeCustomerids = activeCustomerids;
    }

    public String getActive_not_14_customerids() {
        return active_not_14_customerids;
    }

    public void setActive_not_14_customerids(String active_not_14_customerids) {
        this.active_not_14_customerids = active_not_14_customerids;
    }

    public String getActive_not_180_customerids() {
        return active_not_180_customerids;
    }

    public void setActive_not_180_customerids(String active_not_180_customerids) {
        this.active_not_180_customerids = active_not_180_customerids;
    }

    public String getActive_not_30_customerids() {
        return active_not_30_customerids;
    }

    public void setActive_not_30_customerids(String active_not_30_customerids) {
        this.active_not_30_customerids = active_not_30_customerids;
    }

    public String getActive_not_60_customerids() {
        return active_not_60_customerids;
    }

    public void setActive_not_60_customerids(String active_not_60_customerids) {
        this.active_not_60_customerids = active_not_60_customerids;
    }

    public String getActive_not_7_customerids() {
        return active_not_7_customerids;
    }

    public void setActive_not_7_customerids(String active_not_7_customerids) {
        this.active_not_7_customerids = active_not_7_customerids;
    }

    public String getActive_not_90_customerids() {
        return active_not_90_customerids;
    }

    public void setActive_not_90_customerids(String active_not_90_customerids) {
        this.active_not_90_customerids = active_not_90_customerids;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCountToDoor() {
        return countToDoor;
    }

    public void setCountToDoor(String countToDoor) {
        this.countToDoor = countToDoor;
    }

    public String getCountToStore() {
        return countToStore;
    }

    public void setCountToStore(String countToStore) {
        this.countToStore = countToStore;
    }

    /**
     * customerids is a separate key from activeCustomerids, so setting one leaves the other
     * unchanged.
     */
    public String getCustomerids() {
        return customerids;
    }

    public void setCustomerids(String customerids) {
        this.customerids = customerids;
    }

    public String getDistributeNot() {
        return distributeNot;
    }

    public void setDistributeNot(String distributeNot) {
        this.distributeNot = distributeNot;
    }

    public String getDistributeNotCustomerids() {
        return distributeNotCustomerids;
    }

    public void setDistributeNotCustomerids(String distributeNotCustomerids) {
        this.distributeNotCustomerids = distributeNotCustomerids;
    }

    public String getNoteNotOrderids() {
        return noteNotOrderids;
    }

    public void setNoteNotOrderids(String noteNotOrderids) {
        this.noteNotOrderids = noteNotOrderids;
    }

    public String getNursingNotOrderids() {
        return nursingNotOrderids;
    }

    public void setNursingNotOrderids(String nursingNotOrderids) {
        this.nursingNotOrderids = nursingNotOrderids;
    }

    public String getOrderNoteNot() {
        return orderNoteNot;
    }

    public void setOrderNoteNot(String orderNoteNot) {
        this.orderNoteNot = orderNoteNot;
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

    public String getRemindNotOrderids() {
        return remindNotOrderids;
    }

    public void setRemindNotOrderids(String remindNotOrderids) {
        this.remindNotOrderids = remindNotOrderids;
    }

    public String getRevisitNotOrderids() {
        return revisitNotOrderids;
    }

    public void setRevisitNotOrderids(String revisitNotOrderids) {
        this.revisitNotOrderids = revisitNotOrderids;
    }

    public String getSaleLogNot() {
        return saleLogNot;
    }

    public void setSaleLogNot(String saleLogNot) {
        this.saleLogNot = saleLogNot;
    }

    public String getSaleLogNotOrderids() {
        return saleLogNotOrderids;
    }

    public void setSaleLogNotOrderids(String saleLogNotOrderids) {
        this.saleLogNotOrderids = saleLogNotOrderids;
    }

    public String getTagsActiveNot() {
        return tagsActiveNot;
    }

    public void setTagsActiveNot(String tagsActiveNot) {
        this.tagsActiveNot = tagsActiveNot;
    }

    public String getTagsNursingNot() {
        return tagsNursingNot;
    }

    public void setTagsNursingNot(String tagsNursingNot) {
        this.tagsNursingNot = tagsNursingNot;
    }

    public String getTagsRemindNot() {
        return tagsRemindNot;
    }

    public void setTagsRemindNot(String tagsRemindNot) {
        this.tagsRemindNot = tagsRemindNot;
    }

    public String getTagsRevisitNot() {
        return tagsRevisitNot;
    }

    public void setTagsRevisitNot(String tagsRevisitNot) {
        this.tagsRevisitNot = tagsRevisitNot;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Returns the raw orderType text. OrderServiceTypeEnum.getMsgByCode turns "0" into 到店 and "1"
     * into 上门, and any other value, null included, into "".
     */
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
