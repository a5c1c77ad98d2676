/*
 * Formatting helpers for the screens. Every amount or rate arrives as text, becomes a BigDecimal
 * through toDecimal and leaves through format with US symbols and half-up rounding, so results do
 * not depend on the device locale. The time helpers turn millisecond texts into dates with toDate
 * and print them with formatTime in the default time zone. All methods are static and keep no
 * state.
 */
package com.valdatro.xibao.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 金额、比率、电话、时间段等的显示格式。金额参数是数字文本；空文本、"null" 或不是数字的文本按 0 处理。
 */
public class FuncUtils {

    private FuncUtils() {
    }

    /** 文本转成数字，转不了时为 0。 */
    private static BigDecimal toDecimal(String value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        // Trims the text and removes grouping commas, so "12,345.6" parses as 12345.6. Any other
        // unparsable text, "null" included, ends in the zero below.
        String text = value.trim().replace(",", "");
        if (text.length() == 0) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String format(String pattern, BigDecimal value) {
        // US symbols fix the decimal point as "." and the grouping mark as ",", whatever the
        // device language.
        DecimalFormat f = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat rounds half-even by default; with HALF_UP, 0.125 under "0.##" prints
        // "0.13" rather than "0.12".
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f.format(value);
    }

    /**
     * 金额保留两位小数（四舍五入），写成 double 的文本：300 → "300.0"，12.345 → "12.35"，0 → "0.0"。
     * 结果可以再用 Double.parseDouble 读回。
     */
    public static String formatMoney3(String money) {
        // The double conversion drops trailing zeros down to one decimal, so 300.00 prints
        // "300.0". Values of ten million or more come out in exponent form, such as "1.0E7".
        return String.valueOf(toDecimal(money).setScale(2, RoundingMode.HALF_UP).doubleValue());
    }

    /** 金额，最多两位小数，去掉多余的 0：300.00 → "300"，1200.5 → "1200.5"。 */
    public static String formatMoney5(String money) {
        return format("0.##", toDecimal(money));
    }

    /** 金额，千位分隔，最多两位小数：12345.6 → "12,345.6"。 */
    public static String formatMoney6(String money) {
        return format("#,##0.##", toDecimal(money));
    }

    /** 金额换算成“万”，最多两位小数：12500 → "1.25"，0 → "0"。 */
    public static String formatMoney7(String money) {
        // Division by 10000 always gives a terminating decimal, so this exact divide needs no
        // scale and cannot throw; 12500 becomes 1.25.
        return format("0.##", toDecimal(money).divide(new BigDecimal(10000)));
    }

    /** 金额，固定两位小数：300 → "300.00"，12.345 → "12.35"。 */
    public static String formatMoney8(String money) {
        return format("0.00", toDecimal(money));
    }

    /** 百分比数值，最多两位小数：85.456 → "85.46"，60 → "60"。 */
    public static String formatWLMoney(String rate) {
        return format("0.##", toDecimal(rate));
    }

    /** 比率数值，最多两位小数，可以再用 Double.parseDouble 读回：85.456 → "85.46"。 */
    public static String getDouble(String rate) {
        return format("0.##", toDecimal(rate));
    }

    /** a - b，按十进制算，避免浮点误差（0.3 - 0.1 = 0.2）。 */
    public static double sub(double a, double b) {
        // valueOf goes through Double.toString, so 0.1 enters as exactly 0.1 and not as its binary
        // expansion.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * 完成率（百分数，不带 %）：sale / target × 100，最多两位小数。target 为 0 时为 "0"。
     */
    public static String getCircleNewsRate(String target, String sale) {
        BigDecimal t = toDecimal(target);
        if (t.signum() == 0) {
            return "0";
        }
        // Multiplying before dividing keeps precision; with sale 1 and target 3, 100/3 rounds to
        // 33.33, and sale 3 with target 3 gives 100.00, printed as "100".
        BigDecimal rate = toDecimal(sale).multiply(new BigDecimal(100)).divide(t, 2, RoundingMode.HALF_UP);
        return format("0.##", rate);
    }

    /** 三个数中最大的一个。 */
    public static float getCircleNewsReteMax(float target, float action, float sale) {
        return Math.max(target, Math.max(action, sale));
    }

    /**
     * 开工比例（百分数，不带 %）：haveSubmit / total × 100，最多两位小数。total 为 0 时为 "0"。
     */
    public static String getCircleStore(int total, int haveSubmit) {
        if (total == 0) {
            return "0";
        }
        // With total 9 and haveSubmit 7, 700/9 = 77.777… rounds to 77.78.
        BigDecimal rate = new BigDecimal(haveSubmit).multiply(new BigDecimal(100))
                .divide(new BigDecimal(total), 2, RoundingMode.HALF_UP);
        return format("0.##", rate);
    }

    /**
     * 手机号中间四位隐去：13812345678 → "138****5678"。不是 11 位的号码原样显示，空为 ""。
     */
    public static String formatPhone(String phone) {
        if (phone == null || "null".equals(phone)) {
            return "";
        }
        String p = phone.trim();
        // The length is checked after trimming, so " 13812345678 " is still masked.
        if (p.length() != 11) {
            return p;
        }
        // Keeps the first three and the last four digits, since substring(7) keeps characters 7 to
        // 10.
        return p.substring(0, 3) + "****" + p.substring(7);
    }

    /**
     * 服务时间段。start、end 是毫秒数文本（也可以是已写好的时间文本，原样使用）：
     * 同一天为 "yyyy-MM-dd HH:mm-HH:mm"，不同天为 "yyyy-MM-dd HH:mm - yyyy-MM-dd HH:mm"；
     * 只有一头时只显示那一头，都没有时为 ""。
     */
    public static String getOrderServerTime(String start, String end) {
        Date s = toDate(start);
        Date e = toDate(end);
        // Text that is not all digits is shown trimmed as it is, not parsed.
        String startText = s != null ? formatTime("yyyy-MM-dd HH:mm", s) : clean(start);
        String endText = e != null ? formatTime("yyyy-MM-dd HH:mm", e) : clean(end);
        if (startText.length() == 0) {
            return endText;
        }
        if (endText.length() == 0) {
            return startText;
        }
        // The same-day shortening applies only when both ends were parsed; if either end is raw
        // text, the long " - " form is used.
        if (s != null && e != null && formatTime("yyyy-MM-dd", s).equals(formatTime("yyyy-MM-dd", e))) {
            return startText + "-" + formatTime("HH:mm", e);
        }
        return startText + " - " + endText;
    }

    private static String clean(String text) {
        return text == null || "null".equals(text) ? "" : text.trim();
    }

    private static Date toDate(String millis) {
        String text = clean(millis);
        // Only plain digit strings count as milliseconds. A digit run too long for a long fails in
        // parseLong and is caught below, so the text is shown as is.
        if (text.length() == 0 || !text.matches("\\d+")) {
            return null;
        }
        try {
            return new Date(Long.parseLong(text));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static String formatTime(String pattern, Date date) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
