/*
 * Walks a folder tree recursively, either to total its file sizes in whole megabytes or to delete
 * everything under a path. Both methods rely on getAllFile to collect entries depth-first.
 */
package cn.zenrorio.dudumusic.utils;

import java.io.File;
import java.util.ArrayList;

public class FileUtils {


    public static long getFolderSize(File folder) {
        ArrayList<File> files = new ArrayList<File>();
        getAllFile(files, folder);
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        // Integer division truncates, so 3,500,000 bytes gives 3, and anything under 1,048,576
        // bytes gives 0.
        return totalSize / (1024 * 1024);
    }


    public static void deleteFile(String path) {
        ArrayList<File> files = new ArrayList<>();
        File folder = new File(path);
        if (!folder.exists()) {
            return;
        }
        getAllFile(files, folder);
        // Each subfolder's contents are listed before the subfolder itself, so folders are already
        // empty when delete() reaches them. The top folder is never in the list and remains.
        for (File file : files) {
            file.delete();
        }
    }


    private static void getAllFile(ArrayList<File> list, File f) {
        File[] fs = f.listFiles();
        // listFiles() returns null for missing or unreadable folders and plain files
        if (fs == null) {
            return;
        }
        for (File file : fs) {
            if (file.isDirectory()) {
                getAllFile(list, file);
            }
            list.add(file);
        }
    }


}
