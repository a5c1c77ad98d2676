package com.valdatro.xibao.provider.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 业绩明细页的筛选条件（表 action_entivity），页面打开时写入一行，子页面读取。
 */
@DatabaseTable(tableName = "action_entivity")
public class ActionEntivity {

    /** 行号（自增）。 */
    @DatabaseField(generatedId = true)
    private int rowId;

    /** 账号名。 */
    @DatabaseField
    private String account;

    /** 类别 id（见 ProjectNameEnum）。 */
    @DatabaseField
    private String categoryId;

    /** 日期 yyyy-MM-dd。 */
    @DatabaseField
    private String day;

    /**
     * No column name is given, so ORMLite names this column, like the three after it, after the
     * field.
     */
    @DatabaseField
    private String staffId;

    @DatabaseField
    private String adviserId;

    @DatabaseField
    private String storeId;

    @DatabaseField
    private String type;

    /**
     * ORMLite builds each row read from the table through this no-argument constructor, then sets
     * the fields.
     */
    public ActionEntivity() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getAdviserId() {
        return adviserId;
    }

    public void setAdviserId(String adviserId) {
        this.adviserId = adviserId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
