package io.lorrivio.wholesale_helper_universal.utils;

public class StringUtil {

    /**
     * True for null and for the empty string.
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }
}
