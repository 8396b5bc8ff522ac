/*
 * Streams an image into a caller-supplied output stream, choosing the source by the uri's prefix:
 * an absolute device path, an app asset, or a URL. Returns the time until which the copy may be
 * cached. Returns -1 if the task is null, cancelled or has lost its target view, or if anything is
 * thrown. Cancellation is checked again before copying and after every chunk, and progress goes to
 * the task after each chunk.
 */
package com.elritec.chargepile.model.bitmap.download;

import com.elritec.chargepile.utils.BitmapUtils;
import com.elritec.chargepile.utils.IOUtils;
import com.elritec.chargepile.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 默认下载器
 */
public class DefaultDownloader extends Downloader {
    /**
     * Copies the image at the given uri (local file, asset or URL) into the
     * output stream, reporting progress to the task.
     *
     * @param uri             The uri of the image to download.
     * @param outputStream    output stream.
     * @param parentTask      bitmap load task
     * @return The cache expiry, or -1 on failure or cancellation.
     */
    @Override
    public long downloadToStream(String uri, OutputStream outputStream,
                                 BitmapUtils.BitmapLoadTask<?> parentTask) {

        if (parentTask == null || parentTask.isCancelled() || parentTask.getTargetContainer() == null) {
            return -1;
        }

        long result = -1;

        BufferedInputStream bis = null;
        try {
            long fileLen = 0;
            if (uri.startsWith("/")) {//（手机）绝对路径
                FileInputStream fileInputStream = new FileInputStream(uri);
                // available() stands in for the total size; for a freshly opened local file it
                // gives the bytes remaining, here the whole file.
                fileLen = fileInputStream.available();
                bis = new BufferedInputStream(fileInputStream);
                result = System.currentTimeMillis() + getDefaultExpiry();
            } else if (uri.startsWith("assets/")) {
                // Drops the 7-character "assets/" prefix, so assets/img/a.png opens img/a.png
                // through the asset manager.
                InputStream inputStream = getContext().getAssets().open(uri.substring(7, uri.length()));
                // Assets ship inside the app, so their cache entry is given an expiry that is
                // never reached.
                result = Long.MAX_VALUE;
                fileLen = inputStream.available();
                bis = new BufferedInputStream(inputStream);
            } else {
                URL url = new URL(uri);
                URLConnection urlConnection = url.openConnection();
                urlConnection.setConnectTimeout(getDefaultConnectTimeout());
                urlConnection.setReadTimeout(getDefaultReadTimeout());
                bis = new BufferedInputStream(urlConnection.getInputStream());
                result = urlConnection.getExpiration();
                // getExpiration returns 0 when the server sends no expiry, and 0 is below the
                // current time. So a missing value and a past value both become now plus the
                // default expiry.
                result = result < System.currentTimeMillis() ? System.currentTimeMillis() + getDefaultExpiry() : result;
                fileLen = urlConnection.getContentLength();
            }


            if (parentTask.isCancelled() || parentTask.getTargetContainer() == null) {
                return -1;
            }

            long currCount = 0;
            int len;
            final byte[] tmp = new byte[4096];
            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
            // Copies in 4096-byte chunks. For a URL with no Content-Length, fileLen is -1 and is
            // passed to updateProgress as is.
            while ((len = bis.read(tmp)) != -1) {
                bos.write(tmp, 0, len);
                currCount += len;
                if (parentTask.isCancelled() || parentTask.getTargetContainer() == null) {
                    return -1;
                }
                parentTask.updateProgress(fileLen, currCount);
            }
            bos.flush();
        } catch (Throwable e) {
            result = -1;
            LogUtils.e(e.getMessage(), e);
        } finally {
            IOUtils.closeQuietly(bis);
        }

        return result;
    }
}
