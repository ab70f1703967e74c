package cn.zenrorio.dudumusic.utils;

/** A nickname as shown: blanks trimmed, at most 12 characters. */
public class NicknameUtil {
    private static final int MAX_LENGTH = 12;

    public static String format(String nickname) {
        if (nickname == null) {
            return "";
        }
        String name = nickname.trim();
        return name.length() > MAX_LENGTH ? name.substring(0, MAX_LENGTH) : name;
    }
}
