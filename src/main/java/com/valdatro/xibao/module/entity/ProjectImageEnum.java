/*
 * Maps the project category ids 9 to 12 to drawable icon resources through a linear scan of the
 * four constants.
 */
package com.valdatro.xibao.module.entity;

import com.valdatro.xibao.R;

/**
 * 项目大类的图标。code 是大类 id（categoryId，见 ProjectNameEnum），image 是图标的 drawable 资源。
 */
public enum ProjectImageEnum {
    /** 生美 */
    SHENGMEI("9", R.drawable.shengmei_left),

    /** 医美 */
    YIMEI("10", R.drawable.yimei_left),

    /** 产品 */
    CHANPIN("11", R.drawable.changpin),

    /** 消耗 */
    XIAOHAO("12", R.drawable.consume_left);

    private final String code;

    private final int image;

    ProjectImageEnum(String code, int image) {
        this.code = code;
        this.image = image;
    }

    /** 大类 id 对应的图标资源；未知时为 0（不显示图标）。 */
    public static int getMsgByCode(String code) {
        for (ProjectImageEnum e : values()) {
            if (e.code.equals(code)) {
                return e.image;
            }
        }
        // 0 is never a valid Android resource id, so callers can test for it; a null code also
        // ends here.
        return 0;
    }
}
