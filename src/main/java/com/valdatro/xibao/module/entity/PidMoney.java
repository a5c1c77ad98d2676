/*
 * Carries one project id with its amount for an action plan; both are strings, so amounts are
 * neither parsed nor rounded here.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 行动计划中一个项目的金额。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class PidMoney implements Serializable {

    private static final long serialVersionUID = 1L;

    private String money;
    private String projectid;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }
}
