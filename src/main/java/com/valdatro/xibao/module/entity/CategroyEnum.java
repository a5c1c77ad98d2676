/*
 * Holds one category kind, PROJECT, whose code "1" can be read through the public field or through
 * getCode.
 */
package com.valdatro.xibao.module.entity;

/**
 * 项目分类的种类。code 随请求发给后台（catetype）。
 */
public enum CategroyEnum {
    /** 项目分类 */
    PROJECT("1", "项目");

    public final String code;

    private final String name;

    CategroyEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }
}
