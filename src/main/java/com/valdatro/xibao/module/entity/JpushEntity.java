/*
 * The same bean carries both the list request's paging and read flag and each returned message
 * row, so any one instance has only some of its fields filled.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 推送消息：列表请求参数（分页、是否已读）与消息行。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class JpushEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable when fields change.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    private String id;
    /**
     * isSee is an int, so an unset flag reads as 0 rather than null.
     */
    private int isSee;
    private String messageId;
    /**
     * paramkey, parm1 and parm2 are plain Strings whose spelling is the JSON key, so keep that
     * spelling when editing.
     */
    private String paramkey;
    private String parm1;
    private String parm2;
    /**
     * pushTime is a long, so numbers above the int limit of 2147483647 fit without overflow.
     */
    private long pushTime;
    private String key;
    /**
     * page and pageSize default to 0 when a caller never sets them, and nothing here checks their
     * range.
     */
    private int page;
    private int pageSize;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSee() {
        return isSee;
    }

    public void setIsSee(int isSee) {
        this.isSee = isSee;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getParamkey() {
        return paramkey;
    }

    public void setParamkey(String paramkey) {
        this.paramkey = paramkey;
    }

    public String getParm1() {
        return parm1;
    }

    public void setParm1(String parm1) {
        this.parm1 = parm1;
    }

    public String getParm2() {
        return parm2;
    }

    public void setParm2(String parm2) {
        this.parm2 = parm2;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
