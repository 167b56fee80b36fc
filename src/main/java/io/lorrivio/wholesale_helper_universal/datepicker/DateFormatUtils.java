package io.lorrivio.wholesale_helper_universal.datepicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app writes them, {@code yyyy年MM月dd日} with {@code HH:mm} added when withTime, in local
 * time. Nothing here throws: what can't be parsed gives 0, what can't be written gives "".
 */
public class DateFormatUtils {

    private static final String DATE_PATTERN = "yyyy年MM月dd日";
    private static final String DATE_TIME_PATTERN = "yyyy年MM月dd日 HH:mm";

    public static long str2Long(String dateStr, boolean withTime) {
        return str2Long(dateStr, withTime ? DATE_TIME_PATTERN : DATE_PATTERN);
    }

    static long str2Long(String dateStr, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String long2Str(long timestamp, boolean withTime) {
        return long2Str(timestamp, withTime ? DATE_TIME_PATTERN : DATE_PATTERN);
    }

    public static String long2Str(long timestamp, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
        } catch (Exception e) {
            return "";
        }
    }
}
