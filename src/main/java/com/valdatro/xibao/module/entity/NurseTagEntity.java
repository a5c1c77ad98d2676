/*
 * One bean is shared by sale-log and nursing-tag calls. A caller sets only the fields a request
 * needs, and each reply row fills whichever keys the reply carries, so most instances hold many
 * null Strings and zero numbers. Each getter/setter pair defines one JSON key, which is why the
 * names mix camelCase with underscore spellings such as consume_product_amount and tag_image;
 * renaming a method renames its key.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 销售日志、护理标签等：请求参数与后台回复行共用。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class NurseTagEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * account and userName are separate plain-text keys, and nothing here ties one to the other.
     */
    private String account;
    private String adviserName;
    /**
     * amount is held as text, so any sum must parse it first; Double.parseDouble throws on null or
     * on non-numeric text such as "abc".
     */
    private String amount;
    /**
     * amountSum is the only amount kept as a double. It reads 0.0 when the reply lacks it, and as
     * binary floating point it cannot hold 0.1 exactly, so printed sums may need rounding.
     */
    private double amountSum;
    private String categoryId;
    private String consume_product_amount;
    private String consume_product_text;
    private String content;
    private String count;
    /**
     * createType is an int, so an unset or missing value reads as 0, never null.
     */
    private int createType;
    private String createrName;
    private String customerName;
    private String health_product_amount;
    private String health_product_text;
    /**
     * id is an int, unlike the String ids further down such as customerId and orderId, so it can
     * never be null and defaults to 0.
     */
    private int id;
    private String ifAdd;
    /**
     * listDate, listLife, listNursing and listTopic are each one String rather than a collection,
     * so whatever they carry arrives as a single text value.
     */
    private String listDate;
    private String listLife;
    private String listNursing;
    private String listTopic;
    private String medical_product_amount;
    private String medical_product_text;
    private String name;
    /**
     * projectDate is a long, so numbers above the int limit of 2147483647 fit. By contrast,
     * sendTime, startTime, endTime and confirmDate stay as text.
     */
    private long projectDate;
    /**
     * projectList is likewise one String, not a collection.
     */
    private String projectList;
    private String project_product_amount;
    private String project_product_text;
    private String reviewerName;
    private String roleName;
    private String saleMemo;
    private String sendTime;
    private String sendWay;
    private String serviceLogType;
    /**
     * statusSaleAdviser and status are ints, so an unset value reads 0, and nothing here limits
     * their range.
     */
    private int statusSaleAdviser;
    private String storeName;
    private String tagName;
    /**
     * tag_image is an int and defaults to 0; its getter getTag_image keeps the underscore so the
     * JSON key stays tag_image.
     */
    private int tag_image;
    private String userName;
    private String adviserId;
    private String companyId;
    private String confirmDate;
    private String customerId;
    private String day;
    private String endTime;
    private String orderId;
    /**
     * page and pageSize are ints and default to 0 when a caller never sets them; no check here
     * enforces a positive value.
     */
    private int page;
    private int pageSize;
    /**
     * saleIds is a single String, so several ids travel together as one text value.
     */
    private String saleIds;
    private String staffId;
    private String startTime;
    private int status;
    private String storeId;
    private String type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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

    public double getAmountSum() {
        return amountSum;
    }

    public void setAmountSum(double amountSum) {
        this.amountSum = amountSum;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * count is text here, not an int as in OrderStoreEntity, so a missing count reads null rather
     * than 0.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    /**
     * The key is createrName exactly as spelled here, and changing the spelling of this pair
     * changes the key the reply must carry.
     */
    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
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

    /**
     * Returns 0 when the reply carried no id, so a 0 cannot tell a missing id from a real one.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * ifAdd is a String, not a boolean, so its value is whatever text the JSON holds.
     */
    public String getIfAdd() {
        return ifAdd;
    }

    public void setIfAdd(String ifAdd) {
        this.ifAdd = ifAdd;
    }

    public String getListDate() {
        return listDate;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public String getListLife() {
        return listLife;
    }

    public void setListLife(String listLife) {
        this.listLife = listLife;
    }

    public String getListNursing() {
        return listNursing;
    }

    public void setListNursing(String listNursing) {
        this.listNursing = listNursing;
    }

    public String getListTopic() {
        return listTopic;
    }

    public void setListTopic(String listTopic) {
        this.listTopic = listTopic;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getProjectDate() {
        return projectDate;
    }

    /**
     * Takes a long, so passing an int widens without loss.
     */
    public void setProjectDate(long projectDate) {
        this.projectDate = projectDate;
    }

    public String getProjectList() {
        return projectList;
    }

    public void setProjectList(String projectList) {
        this.projectList = projectList;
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

    public String getReviewerName() {
        return reviewerName;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSaleMemo() {
        return saleMemo;
    }

    public void setSaleMemo(String saleMemo) {
        this.saleMemo = saleMemo;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendWay() {
        return sendWay;
    }

    public void setSendWay(String sendWay) {
        this.sendWay = sendWay;
    }

    public String getServiceLogType() {
        return serviceLogType;
    }

    public void setServiceLogType(String serviceLogType) {
        this.serviceLogType = serviceLogType;
    }

    public int getStatusSaleAdviser() {
        return statusSaleAdviser;
    }

    public void setStatusSaleAdviser(int statusSaleAdviser) {
        this.statusSaleAdviser = statusSaleAdviser;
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

    public int getTag_image() {
        return tag_image;
    }

    public void setTag_image(int tag_image) {
        this.tag_image = tag_image;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAdviserId() {
        return adviserId;
    }

    public void setAdviserId(String adviserId) {
        this.adviserId = adviserId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    /**
     * customerId is a String here, whereas CustomerEntity holds it as an int.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getSaleIds() {
        return saleIds;
    }

    public void setSaleIds(String saleIds) {
        this.saleIds = saleIds;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * startTime and endTime are text, and nothing here checks their format or that startTime comes
     * before endTime.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int unchecked, negatives included.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
