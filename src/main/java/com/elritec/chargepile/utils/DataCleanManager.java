/*
 * Reports and clears cache folders. Both public methods walk the tree recursively: one sums file
 * lengths, the other deletes the children depth-first.
 */
package com.elritec.chargepile.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小与清除
 */
public class DataCleanManager {

    /** 目录大小的显示文字，如 "1.25MB" */
    public static String getCacheSize(File dir) {
        double size = folderSize(dir);
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value drops below 1024 or reaches GB. Example: 1,310,720 bytes
        // becomes 1280 KB and then 1.25, giving "1.25MB"; 512 bytes stays "512B" with no decimals.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new DecimalFormat(i == 0 ? "0" : "0.00").format(size) + units[i];
    }

    /** 删除目录下的所有文件（保留目录本身） */
    public static void cleanCustomCache(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
    }

    private static long folderSize(File file) {
        // A missing path is neither a file nor a listable folder, so it counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        // Children are deleted first, because File.delete cannot remove a folder that still has
        // entries.
        file.delete();
    }
}
