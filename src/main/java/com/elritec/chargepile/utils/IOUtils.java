/*
 * Static stream helpers. copy pumps an input stream into an output stream in 8 KB chunks. toString
 * builds on copy to read a whole stream as UTF-8 text. closeQuietly closes a stream without
 * reporting failures.
 */
package com.elritec.chargepile.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具
 */
public class IOUtils {

    /** 关闭流，忽略 null 和关闭时的异常 */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            // Throwable is caught, not just IOException, so even runtime errors thrown by close
            // are swallowed.
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /** 把 in 的内容全部写入 out（不关闭流） */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 only at end of stream, and n counts the bytes actually read, so only
        // that prefix of buf is written.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** 读出 in 的全部内容（UTF-8）并关闭 in */
    public static String toString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            // Closed in finally so the stream is released even if reading or decoding throws; the
            // ByteArrayOutputStream needs no closing.
            in.close();
        }
    }
}
