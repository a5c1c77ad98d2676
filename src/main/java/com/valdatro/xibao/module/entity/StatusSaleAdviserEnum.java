/*
 * Maps each sale-log review status number to a tag icon: 0 and 2 use the unfinished tag, the rest
 * the complete tag.
 */
package com.valdatro.xibao.module.entity;

import com.valdatro.xibao.R;

/**
 * 销售日志的审核状态（statusSaleAdviser）与其图标。0、2 为未审核，1、3、4、5 为已处理。
 */
public enum StatusSaleAdviserEnum {
    /** 待审核 */
    UNCHECKED(0, R.drawable.unfinished_tag),

    /** 已确认 */
    CONFIRMED(1, R.drawable.complete_tag),

    /** 已删除，待审核 */
    DELETED(2, R.drawable.unfinished_tag),

    /** 已审核 */
    CHECKED(3, R.drawable.complete_tag),

    /** 已审核（修改） */
    MODIFIED(4, R.drawable.complete_tag),

    /** 已审核（驳回） */
    REJECTED(5, R.drawable.complete_tag);

    private final int code;

    private final int image;

    StatusSaleAdviserEnum(int code, int image) {
        this.code = code;
        this.image = image;
    }

    /** 状态对应的图标资源；未知状态按已审核处理。 */
    public static int getMsgByCode(int code) {
        for (StatusSaleAdviserEnum e : values()) {
            if (e.code == code) {
                return e.image;
            }
        }
        // Any status outside 0 to 5, e.g. 7 or -1, falls back to the complete tag instead of 0, so
        // a drawable is always returned.
        return R.drawable.complete_tag;
    }
}
