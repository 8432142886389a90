package com.raldenia.common.utils;

import java.util.Collection;

/**
 * Null-safe checks and conversions of strings and values.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, a blank text and an empty collection. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return obj.toString().trim().length() == 0;
        }
        return obj instanceof Collection && ((Collection<?>) obj).isEmpty();
    }

    public static boolean isContain(Collection<?> collection, Object obj) {
        return collection != null && collection.contains(obj);
    }

    /** "true" in any case gives true; anything else false. */
    public static boolean toBool(String str) {
        return Boolean.parseBoolean(str == null ? null : str.trim());
    }

    /** The int value of a text or number, 0 when there is none. */
    public static int toInt(Object obj) {
        return obj == null ? 0 : parseInt(obj.toString());
    }

    /** The int in the text, 0 when it is not one. */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The float in the text, 0 when it is not one. */
    public static float parseFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /** The value as text, "" for null. */
    public static String format(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /** The text without surrounding blanks, "" for null. */
    public static String trimNull(String str) {
        return str == null ? "" : str.trim();
    }
}
