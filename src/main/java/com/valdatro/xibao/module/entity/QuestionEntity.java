/*
 * Holds the local file path of an avatar image to upload; fastjson maps the localPath property to
 * and from the JSON key of the same name.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 上传头像的请求参数。
 * fastjson 按属性名（即 JSON 键名）读写。
 */
public class QuestionEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
