package cn.zenrorio.dudumusic.utils;

public class StringUtils {

    /** null, empty or only blanks */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
