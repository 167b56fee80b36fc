package io.lorrivio.wholesale_helper_universal.datepicker;

// Shell until the date picker issue.
public class DateFormatUtils {
    public static long str2Long(String dateStr, boolean withTime) {
        return 0;
    }

    public static String long2Str(long timestamp, boolean withTime) {
        return null;
    }

    public static String long2Str(long timestamp, String pattern) {
        return null;
    }
}
