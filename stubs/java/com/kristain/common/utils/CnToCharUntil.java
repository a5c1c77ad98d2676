/*
 * Stand-in for com.kristain.common.utils.CnToCharUntil of the outside helper library
 * com.kristain.common, which no package registry serves. Only the members the app calls.
 * The pinyin comes from pinyin4j (net.sourceforge.pinyin4j).
 */
package com.kristain.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin.
 */
public class CnToCharUntil {

    private CnToCharUntil() {
    }

    /**
     * The pinyin of a text, in lower case and without tones. With full true each Chinese
     * character gives its whole syllable ("张三" gives "zhangsan"); with full false only its first
     * letter ("zs"). Characters that are not Chinese are kept as they are (lower-cased). Null
     * gives an empty text.
     */
    public static String getSpell(String text, boolean full) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] spells = null;
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    spells = null;
                }
            }
            if (spells != null && spells.length > 0 && spells[0] != null && spells[0].length() > 0) {
                sb.append(full ? spells[0] : spells[0].substring(0, 1));
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
