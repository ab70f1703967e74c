/*
 * Converts text with the pinyin4j library and hex-encodes string bytes, through three static
 * methods that share no state and do not call each other. getPingYin swaps each character in
 * U+4E00–U+9FA5 for its first lowercase toneless reading. getPinYinHeadChar keeps only the first
 * letter of the first reading of any character pinyin4j knows. getCnASCII turns the string's bytes
 * into unpadded hex.
 */
package cn.zenrorio.dudumusic.invitation.view;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

/**
 * CLASSNAME:ChineseToEnglish<br/>
 * CLASS FUNCTION:区分中英文工具类<br/>
 */
public class ChineseToEnglish {

    /**
     * 汉字转为拼音
     */
    public static String getPingYin(String inputString) {

        // Lowercase, no tone marks and ü written as v, so every reading comes out as plain ASCII
        // letters.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = inputString.toCharArray();
        String output = "";

        try {
            for (char curchar : input) {
                // Each character is tested on its own. Only characters in U+4E00 to U+9FA5 go to
                // PinyinHelper. Everything else, such as digits, Latin letters and spaces, is copied
                // unchanged.
                if (java.lang.Character.toString(curchar).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            curchar, format);
                    // A character with several readings keeps only the first one pinyin4j lists.
                    output += temp[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
            // On a bad format combination the stack trace is printed and whatever was built so far
            // is returned.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 返回中文的首字母
     */
    public static String getPinYinHeadChar(String str) {

        String convert = "";
        for (int j = 0; j < str.length(); j++) {
            char word = str.charAt(j);
            // The one-argument call uses pinyin4j's default format and returns null for characters
            // with no reading, and those pass through unchanged.
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert += pinyinArray[0].charAt(0);
            } else {
                convert += word;
            }
        }
        return convert;
    }

    /**
     * 将字符串的字节转为十六进制字符串
     */
    public static String getCnASCII(String cnStr) {

        StringBuffer strBuf = new StringBuffer();
        // 将字符串转为字节数组
        byte[] bGBK = cnStr.getBytes();
        // 将每个字节转为十六进制
        for (int i = 0; i < bGBK.length; i++) {
            // Masking with 0xff maps the signed byte to 0–255. toHexString does not pad, so bytes
            // 0x0A and 0xB5 give "ab5".
            strBuf.append(Integer.toHexString(bGBK[i] & 0xff));
        }
        return strBuf.toString();
    }

}
