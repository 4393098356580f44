/*
 * Standalone helpers for numbers and input formats: two-decimal display, phone and password
 * pattern checks, exact decimal multiplication, and a divisibility test. No method keeps state.
 */
package com.quaveno.mall.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 数字处理类
 */
public class NumberUtils {

    private static final Double TEN_THOUSAND = 10000D;
    private static final Double ONE_MILLION = 1000000D;
    private static final Double ONE_HUNDRED_MILLION = 100000000D;

    /**
     * 数字保留两位小数，
     * 小数所有位数都为0，则返回整数的字符型数字
     */
    public static String formatDouble(double origin) {
        // Negative input gives an empty string instead of a number.
        if(0 > origin) {
            return "";
        }

        // Formatting with Locale.US keeps a dot as the separator, so the string parses back. For
        // example, 3.456 becomes 3.46 and 2.004 becomes 2.0.
        double n = Double.parseDouble(String.format(Locale.US, "%.2f", origin));
        // A value with no fraction left prints as a whole number, so 2.004 returns "2". Otherwise
        // String.valueOf drops trailing zeros, so 1.10 returns "1.1".
        if(Math.round(n) - n == 0) {
            return String.valueOf((long) n);
        } else {
            return String.valueOf(n);
        }
    }

    //校验手机号合法性
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Accepts exactly 11 digits that start with 1 and have a non-zero second digit. matches()
        // tests the whole string, so spaces or a leading + fail.
        String regex = "[1][123456789]\\d{9}";
        return phone.matches(regex);
    }

    //校验密码的合法性
    public static boolean isValidPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        // Allows 8 to 16 ASCII letters or digits only. Any symbol, space or non-ASCII letter
        // fails.
        String regex = "^[a-z0-9A-Z]{8,16}$";
        return pwd.matches(regex);
    }

    // 获取乘积后去掉末尾0的double
    public static String multiplyToString(Double a,Double b) {
        //建议使用字符串转换，不然可能出现误差
        BigDecimal c = new BigDecimal(Double.toString(a));
        BigDecimal d = new BigDecimal(Double.toString(b));
        // The pattern keeps at most seven decimals and drops trailing zeros. For example, 1.5 ×
        // 2.0 gives "3" and 0.1 × 0.3 gives "0.03".
        return new DecimalFormat("#.#######").format(c.multiply(d));
    }

    /**
     * 判断两个数相除后是否能整除
     * @param numerator 被除数
     * @param denominator 除数
     */
    public static boolean isDivisible(BigDecimal numerator,BigDecimal denominator) {
        BigDecimal[] arr = numerator.divideAndRemainder(denominator);
        // A zero remainder counts at any scale, such as 0.00. A zero denominator makes
        // divideAndRemainder throw ArithmeticException.
        return 0 == arr[1].doubleValue();
    }

}
