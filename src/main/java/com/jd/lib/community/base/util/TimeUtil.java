/*
 * Turns a pair of millisecond timestamps into a relative label. The label is minutes, a clock
 * time, yesterday, the day before yesterday, a multi-day string or a full date, chosen by the
 * elapsed gap and by calendar days in the default time zone. For the middle ranges, the start time
 * is formatted to text and parsed back into a Calendar. A ParseException from that step falls back
 * to the full timestamp text.
 */
package com.jd.lib.community.base.util;

import android.content.Context;

import com.jd.lib.community.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

    /**
     * 时间转相对值
     * @param startTimeMs 时间，以毫秒为单位
     * @param endTimeMs 当前时间
     * @return String 相对值
     */
    public static  String getRelativeTime(Context context,long startTimeMs, final long endTimeMs) {
        String result = "";
        try {
            // The first threshold is 1 * 30 * 60 * 1000 = 1,800,000 ms, so gaps of up to 30
            // minutes produce a minute count.
            long fiveMinute = 1 * 30 * 60 * 1000;
            long oneDayMs = 24 * 60 * 60 * 1000;//24小时为1天
            long lt = endTimeMs - startTimeMs;
            if (lt <= fiveMinute) {
                // For example, a gap of 600,000 ms gives 10 and replaces [count] with "10". Gaps
                // under one minute, or a start time later than the end time, give 0 or less and
                // show "1".
                int minutes = (int) lt / (60 * 1000);
                if (minutes <= 0) {
                    result = context.getResources().getString(R.string.activity_comment_detail_time_minute).replace("[count]",  "1");
                } else {
                    result = context.getResources().getString(R.string.activity_comment_detail_time_minute).replace("[count]",  String.valueOf(minutes));
                }

            } else if (lt <= oneDayMs) {
                // The text round trip drops milliseconds but keeps the second and the calendar
                // day, which is all the day comparison below needs.
                String startTimeString = formatTimestamp(startTimeMs);
                Date currentDate = new Date(endTimeMs);
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(currentDate);
                Calendar startTimeCalendar = Calendar.getInstance();
                startTimeCalendar.setTime(createDateFormat().parse(startTimeString));

                // A gap of up to 86,400,000 ms can still cross midnight. For example, 23:50 to
                // 00:10 on the next day shows the yesterday string, not "23:50".
                boolean isCurrentDay = startTimeCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                        && startTimeCalendar.get(Calendar.DAY_OF_YEAR) - currentCalendar.get(Calendar.DAY_OF_YEAR) == 0;
                if (isCurrentDay) {
                    result = new SimpleDateFormat("HH:mm").format(startTimeMs);
                } else {
                    result = context.getResources().getString(R.string.activity_comment_detail_yesterday);
                }
            } else if (lt <= oneDayMs * 3) {
                // The yesterday string is the default. It is replaced below unless the start falls
                // on the calendar day just before the end.
                result = context.getResources().getString(R.string.activity_comment_detail_yesterday);
                String other = context.getResources().getString(R.string.activity_comment_detail_before_yesterday);
                String startTimeString = formatTimestamp(startTimeMs);
                Date currentDate = new Date(endTimeMs);
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(currentDate);
                Calendar startTimeCalendar = Calendar.getInstance();
                startTimeCalendar.setTime(createDateFormat().parse(startTimeString));

                // Between 1 and 3 days, the previous calendar day shows yesterday.
                // Anything else shows the day-before-yesterday string.
                Calendar yesterdayCalendar = (Calendar) currentCalendar.clone();
                // Adding -1 to the day of the year on a clone lets Calendar roll back across the
                // year boundary. For example, an end on 1 January compares against 31 December of
                // the year before.
                yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);
                boolean is2Day = startTimeCalendar.get(Calendar.YEAR) == yesterdayCalendar.get(Calendar.YEAR)
                        && startTimeCalendar.get(Calendar.DAY_OF_YEAR) == yesterdayCalendar.get(Calendar.DAY_OF_YEAR);
                if (!is2Day) {
                    result = other;
                }
            } else if (lt <= oneDayMs * 7) {
                // Gaps above 3 days and up to 7 days (604,800,000 ms) all get the same fixed
                // string.
                result = context.getResources().getString(R.string.activity_comment_detail_4_day_ago);
            } else {
                // Older times show the full year, month and day of the start, formatted with the
                // default time zone.
                result = new SimpleDateFormat("yyyy年MM月dd号").format(startTimeMs);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // The fallback uses the same yyyy-MM-dd HH:mm:ss text that the failed parse was given.
            return formatTimestamp(startTimeMs);
        }
        return result;
    }

    public static String getRelativeTimeNow(Context context, long startTimeMs) {
        return getRelativeTime(context,startTimeMs,System.currentTimeMillis());
    }


    private static String formatTimestamp(long currentTime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTime);
    }

    private static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }
}
