package cn.zenrorio.dudumusic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileNameGenerator {

    /** a photo file name from the time it is taken, "IMG_20240101_120000.jpg" */
    public static String generate() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }
}
