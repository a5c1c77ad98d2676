/*
 * Shared by store requests, store replies and rows of ranking lists, so a given use may fill only
 * some of its fields. Rates and rank are kept as strings, while counts and ids are ints that read
 * as 0 when their key is missing.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 门店：请求参数与后台回复行共用，也用作排名列表的一行。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class StoreEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String calendarDay;
    /**
     * centage, finishRate and rate are text, so the backend's formatting passes through unchanged.
     */
    private String centage;
    private String finishRate;
    /**
     * haveSubmit is an int rather than a boolean, so it binds to a numeric JSON value.
     */
    private int haveSubmit;
    private int id;
    /**
     * index is an int separate from the text rank; nothing here keeps the two consistent.
     */
    private int index;
    private String name;
    private String rank;
    private String rate;
    /**
     * total reads as 0 when absent, the same as a real zero.
     */
    private int total;
    private int page;
    private int pageSize;

    public String getCalendarDay() {
        return calendarDay;
    }

    public void setCalendarDay(String calendarDay) {
        this.calendarDay = calendarDay;
    }

    public String getCentage() {
        return centage;
    }

    public void setCentage(String centage) {
        this.centage = centage;
    }

    public String getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(String finishRate) {
        this.finishRate = finishRate;
    }

    public int getHaveSubmit() {
        return haveSubmit;
    }

    public void setHaveSubmit(int haveSubmit) {
        this.haveSubmit = haveSubmit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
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
