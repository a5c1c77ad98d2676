/*
 * A mutable bean that callers fill through setters. Each getter/setter pair defines one JSON key,
 * so renaming a method renames its key.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 会员剩余疗程、产品、项目的请求参数与回复行。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class CustomerCardEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable after fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;

    private String heathcarename;
    private String objectname;
    private String objectnum;
    private String memberId;
    /**
     * An int cannot be null, so an unset number reads as 0 and is written as 0.
     */
    private int number;

    public String getHeathcarename() {
        return heathcarename;
    }

    public void setHeathcarename(String heathcarename) {
        this.heathcarename = heathcarename;
    }

    public String getObjectname() {
        return objectname;
    }

    public void setObjectname(String objectname) {
        this.objectname = objectname;
    }

    public String getObjectnum() {
        return objectnum;
    }

    public void setObjectnum(String objectnum) {
        this.objectnum = objectnum;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
