/*
 * ORMLite mapping of the user table, which holds the signed-in account. The id column is the
 * primary key and is not generated, so setId must be called before the DAO creates a row.
 * AppTest.signIn copies id, username, accountname, store_name, store_id, roleKey, mobile and
 * company_id from the login reply. It then empties the table and creates one row, and storedUser
 * reads back the first row, or null when the table is empty.
 */
package com.valdatro.xibao.provider.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 当前登录的账号（表 user）。登录时写入一行，退出时删除。
 */
@DatabaseTable(tableName = "user")
public class User {

    /** 账号 id。 */
    @DatabaseField(id = true)
    private String id;

    /** 姓名。 */
    @DatabaseField
    private String username;

    /** 登录账号名。 */
    @DatabaseField
    private String accountname;

    /**
     * Only written, through setSex; no getter in this class reads it back, and the same holds for
     * logo.
     */
    @DatabaseField
    private String sex;

    @DatabaseField
    private String store_name;

    @DatabaseField
    private String store_id;

    /** 角色代码（见 RoleEnum）。 */
    @DatabaseField
    private String roleKey;

    /** 头像地址。 */
    @DatabaseField
    private String avatar;

    @DatabaseField
    private String mobile;

    @DatabaseField
    private String company_id;

    /** 公司标志图地址。 */
    @DatabaseField
    private String logo;

    /**
     * ORMLite builds each row through this no-argument constructor before it sets the fields.
     */
    public User() {
    }

    public String getId() {
        return id;
    }

    /**
     * The value becomes the row key, so it must be present when the DAO creates the row.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getRoleKey() {
        return roleKey;
    }

    public void setRoleKey(String roleKey) {
        this.roleKey = roleKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
