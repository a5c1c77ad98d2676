/*
 * Checks both lookups of JumpParametersUtil under Robolectric: code to display name and name back
 * to code. When several constants share one name, the first one declared is returned. An unknown
 * or case-mismatched code, or a null name, gives an empty string.
 */
package com.valdatro.xibao.module.jpush;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpParametersUtilTest {

    @Test
    public void codeAndNameMapBothWaysFirstMatchWinsAndMissesGiveEmpty() {
        assertEquals("新增订单", JumpParametersUtil.getMsgByCode("newOrder"));
        assertEquals("order_note", JumpParametersUtil.getCodeByMsg("订单备注"));
        // Names repeat: the first constant declared wins.
        assertEquals("dailyRO", JumpParametersUtil.getCodeByMsg("日报"));
        assertEquals("NewOrderS", JumpParametersUtil.getCodeByMsg("今日待服务"));
        // Case-sensitive codes, and no match gives "".
        assertEquals("", JumpParametersUtil.getMsgByCode("neworders"));
        assertEquals("", JumpParametersUtil.getCodeByMsg(null));
    }
}
