/*
 * Used both to request a customer's service records page by page and to hold each returned record.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 服务记录：请求参数与后台回复行共用。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class ServiceRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String createrName;
    /**
     * creattime is a long, so large numeric timestamps fit without overflow; an absent key reads
     * as 0.
     */
    private long creattime;
    private int id;
    private String serviceInfo;
    /**
     * customerId is an int here, unlike the String ids in other entities, so it is sent as a JSON
     * number.
     */
    private int customerId;
    /**
     * page and pageSize stay 0 when they are not set before the request is built.
     */
    private int page;
    private int pageSize;

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public long getCreattime() {
        return creattime;
    }

    public void setCreattime(long creattime) {
        this.creattime = creattime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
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
}
