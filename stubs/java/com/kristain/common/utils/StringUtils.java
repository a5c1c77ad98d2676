/*
 * Stand-in for com.kristain.common.utils.StringUtils of the outside helper library
 * com.kristain.common, which no package registry serves. Only the members the app calls.
 */
package com.kristain.common.utils;

/**
 * Text helpers used by the screens.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True when the text is null, has no characters, or is only blanks.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Text for display: null (or the text "null") becomes an empty string, anything else is
     * returned as it is.
     */
    public static String formatNull(String str) {
        if (str == null || "null".equals(str)) {
            return "";
        }
        return str;
    }

    /**
     * A customer's name for display: null becomes an empty string; a name longer than six
     * characters is cut to its first six followed by "...".
     */
    public static String formatCustomerName(String name) {
        String text = formatNull(name).trim();
        if (text.length() > 6) {
            return text.substring(0, 6) + "...";
        }
        return text;
    }
}
