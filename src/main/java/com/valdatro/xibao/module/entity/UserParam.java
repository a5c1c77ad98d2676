/*
 * Holds account data used for login requests and kept in a locally saved account list. Identity
 * rests solely on accountname: equals and hashCode both read only that field, so two entries with
 * the same account name but different passwords or roles count as one, e.g. in a HashSet or in
 * List.contains. A null accountname equals only another null one and hashes to 0.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 账号：登录等请求参数，也用作本地保存的账号列表项。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class UserParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accountname;
    private String companyid;
    /**
     * id is an int and takes no part in equality; two objects with different ids but the same
     * accountname are equal.
     */
    private int id;
    private String password;
    private String roleName;
    private String uid;
    private String username;
    private String code;
    private String mobile;
    private String phoneType;
    private String registrationId;
    private String type;
    private String versionName;
    private String versionNumber;

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    /** 同一个账号名（accountname）即为同一账号。 */
    @Override
    public boolean equals(Object o) {
        // Identity check first; it returns true without reading accountname.
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof UserParam)) {
            return false;
        }
        String other = ((UserParam) o).accountname;
        // Null-aware compare: null matches only null, otherwise String.equals decides, e.g. "a"
        // and "A" are unequal.
        return accountname == null ? other == null : accountname.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal objects always get equal
        // hash codes; changing accountname while the object sits in a hash set would strand the
        // entry.
        return accountname == null ? 0 : accountname.hashCode();
    }
}
