package com.prirenia.yunbo.utils;

public class YXTimeUtil {
    /** 一键登录的有效期：一天 */
    private static final long VALID_TIME = 24 * 60 * 60 * 1000L;

    /**
     * @param now  当前时间（毫秒）
     * @param time 记录的时间（毫秒）
     */
    public static boolean isOverTime(long now, long time) {
        return now - time > VALID_TIME;
    }
}
