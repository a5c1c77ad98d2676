/*
 * A bean of three strings and an int id that fastjson reads and writes through the getter/setter
 * pairs.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 文章（精选）阅读统计的请求参数与回复行。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class ArticleEntity implements Serializable {

    /**
     * Changing it breaks loading of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    private String storeName;
    private String userName;
    private String account;
    /**
     * Because id is an int, an absent id reads 0 and can't be told apart from a real 0.
     */
    private int id;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
