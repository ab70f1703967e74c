package com.zero.zerolib.util;

/** Text checks. */
public class StringUtil {

    /** Null or of length 0 (callers trim first where blanks count as empty). */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
