/*
 * One saved customer search, stored by ORMLite as a row of search_param with a generated row id,
 * whose type, name and mobile are readable only through getters.
 */
package com.valdatro.xibao.provider.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 客户搜索条件（表 search_param）。
 */
@DatabaseTable(tableName = "search_param")
public class SearchParam {

    /** 行号（自增）。 */
    @DatabaseField(generatedId = true)
    private int rowId;

    /** 搜索类别 "0"、"1"、"2"。 */
    @DatabaseField
    private String type;

    /** 客户姓名。 */
    @DatabaseField
    private String name;

    /** 手机号。 */
    @DatabaseField
    private String mobile;

    /**
     * ORMLite needs this no-argument constructor to build the object for each row it reads.
     */
    public SearchParam() {
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
