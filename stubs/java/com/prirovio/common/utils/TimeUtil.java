// Stand-in for the live SDK's TimeUtil (com.prirovio.common.utils, Volcengine TTSDK).
package com.prirovio.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
