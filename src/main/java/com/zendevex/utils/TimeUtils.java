/*
 * Turns an elapsed time in milliseconds into a Chinese "how long ago" phrase, counting 30-day
 * months and 365-day years; formatTimestampAgo measures the time from now.
 */
package com.zendevex.utils;

public class TimeUtils {
    public static String formatTimestampAgo(long timestamp) {
        return formatTimeAgo(System.currentTimeMillis() - timestamp);
    }

    /**
     * 将时长转换为"多久之前"的描述
     *
     * @param timeMills 毫秒数
     * @return 如"刚刚"、"5分钟前"
     */

    public static String formatTimeAgo(long timeMills) {
        // Each unit is truncated: 5400000 ms is 90 minutes and 1 hour, which gives "1小时前". A
        // future timestamp makes the value negative, which gives "刚刚".
        long minute = timeMills / 1000 / 60;
        long hour = minute / 60;
        long day = hour / 24;
        long month = day / 30;
        long year = day / 365;

        if (minute <= 0) {
            return "刚刚";
        }
        if (hour <= 0) {
            return minute + "分钟前";
        }
        if (day <= 0) {
            return hour + "小时前";
        }
        if (month <= 0) {
            return day + "天前";
        }
        if (year <= 0) {
            return month + "月前";
        }
        return year + "年前";
    }
}
