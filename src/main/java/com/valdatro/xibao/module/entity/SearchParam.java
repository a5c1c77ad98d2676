/*
 * Carries the customer search request: a mobile or name filter, a type, and the page number pno.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 顾客搜索的请求参数。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class SearchParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private String name;
    /**
     * pno is an int, so an unset page is sent as 0; a caller must set it for each page it asks
     * for.
     */
    private int pno;
    private String type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPno() {
        return pno;
    }

    public void setPno(int pno) {
        this.pno = pno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
