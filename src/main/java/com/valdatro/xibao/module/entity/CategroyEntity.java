/*
 * A bean of four string properties that fastjson maps through their getter/setter pairs; all stay
 * null until set.
 */
package com.valdatro.xibao.module.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 项目分类或项目：id、名称，以及选中项目时填写的金额（moneydetail）。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class CategroyEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Text like the other fields, so an entered amount passes through unparsed.
     */
    private String moneydetail;
    private String name;
    /**
     * Kept as text; no allowed values are checked here.
     */
    private String catetype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoneydetail() {
        return moneydetail;
    }

    public void setMoneydetail(String moneydetail) {
        this.moneydetail = moneydetail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCatetype() {
        return catetype;
    }

    public void setCatetype(String catetype) {
        this.catetype = catetype;
    }

    /** JSON 文本（调试输出用）。 */
    @Override
    public String toString() {
        // Builds fresh JSON on each call; fastjson omits null fields by default, so unset
        // properties don't appear.
        return JSON.toJSONString(this);
    }
}
