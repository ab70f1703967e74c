package com.zero.zerolib.util;

import java.io.File;
import java.io.IOException;

/** Stands in for zerolib's MD5Util: the program's MD5 helpers (util.MD5Util). */
public class MD5Util {

    public static String getMD5String(String text) {
        return cn.zenrorio.dudumusic.util.MD5Util.getMD5String(text);
    }

    public static String getFileMD5String(File file) throws IOException {
        return cn.zenrorio.dudumusic.util.MD5Util.getFileMD5String(file);
    }
}
