/*
 * Stand-in for com.kristain.common.utils.RegUtils of the outside helper library
 * com.kristain.common, which no package registry serves. Only the members the app calls.
 */
package com.kristain.common.utils;

import java.util.regex.Pattern;

/**
 * Pattern checks.
 */
public class RegUtils {

    /** A mainland China mobile number: 11 digits, starting with 1 and a second digit 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private RegUtils() {
    }

    /**
     * True when the text (blanks around it ignored) is a mainland China mobile number.
     */
    public static boolean isMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        return MOBILE.matcher(mobile.trim()).matches();
    }
}
