/*
 * Checks whether a whole string has the shape of a mainland mobile number, using one precompiled
 * anchored pattern.
 */
package com.prirenia.yunbo.utils;

import java.util.regex.Pattern;

public class StringUtils {
    /** 大陆手机号：1开头，第二位3-9，共11位 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return PHONE.matcher(phone).matches();
    }
}
