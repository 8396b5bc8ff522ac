package com.elritec.chargepile.utils;

import java.io.Closeable;

/**
 * 流工具
 */
public class IOUtils {

    /** 关闭流，忽略 null 和关闭时的异常 */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
