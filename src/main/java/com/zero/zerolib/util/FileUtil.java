package com.zero.zerolib.util;

import java.io.File;

/** Stands in for zerolib's FileUtil: folders the caches live in. */
public class FileUtil {

    /** The folder at path, made with its parents when missing; null for an empty path. */
    public static File getFolderByPath(String path) {
        return cn.zenrorio.dudumusic.utils.FileUtil.getFolderByPath(path);
    }

    /** whether a file is at the path */
    public static boolean isExist(String path) {
        return cn.zenrorio.dudumusic.utils.FileUtil.isExist(path);
    }
}
