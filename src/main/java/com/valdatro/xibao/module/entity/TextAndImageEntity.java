/*
 * Declares no fields, so fastjson writes it as an empty JSON object.
 */
package com.valdatro.xibao.module.entity;

import java.io.Serializable;

/**
 * 文字与图片（SaleLogOrderActivity 导入，未使用成员）。
 */
public class TextAndImageEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
