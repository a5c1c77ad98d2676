/*
 * Holds a phone number and its verification code as request parameters, written by fastjson under
 * the keys mobile and mobileCode.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 手机验证码的请求参数。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class UserExperienceIdentifyCodeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mobile;
    /**
     * mobileCode is a string, so leading zeros in the code survive.
     */
    private String mobileCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }
}
