/*
 * Sends each request on its own daemon thread with HttpURLConnection and posts the callbacks to
 * the main looper. request opens the connection, applies the headers, calls writeBody only for
 * POST, checks for a 2xx status and reads the whole body as text. The outcome becomes onSuccess or
 * onFailure. The cancel flag is checked only before each callback runs; it does not stop the
 * network call.
 */
package com.elritec.chargepile.utils;

import android.os.Handler;
import android.os.Looper;

import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.model.http.RequestParams;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.model.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 网络请求：在后台线程用 HttpURLConnection 发送，回调在主线程执行。
 * 表单参数按 application/x-www-form-urlencoded (UTF-8) 发送，有文件参数时按 multipart/form-data；
 * gzip 应答自动解压；非 2xx 应答走 onFailure。
 */
public class HttpUtils {

    /**
     * Used for URL-encoding form fields, for the multipart text parts and boundary lines, and in
     * the Content-Type header.
     */
    private static final String CHARSET = "UTF-8";

    /**
     * One value serves as both the connect and the read timeout.
     */
    private final int timeout;

    public HttpUtils() {
        this(15 * 1000);
    }

    /**
     * @param connTimeout 连接和读取超时（毫秒）
     */
    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    /**
     * With no params, no headers are added and a POST is sent without a body.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        // Bound to the main looper, so callbacks run on the UI thread no matter which thread calls
        // send.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted before the worker starts. Because the handler runs messages in order, onStart
        // always comes before onSuccess or onFailure, even when the request finishes quickly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!callBack.isCancelled()) callBack.onStart();
            }
        });
        // A new thread per request, with no pool or limit on concurrent requests.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(method, url, params);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cancelling suppresses this callback only; the request has already
                            // completed.
                            if (callBack.isCancelled()) return;
                            // Progress is reported once, after the whole body has been read, with
                            // total equal to current and both set to the body's character count.
                            callBack.onLoading(body.length(), body.length(), false);
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack.isCancelled()) return;
                            // Non-HTTP failures such as IOException are wrapped in HttpException;
                            // msg is the raw exception message and may be null.
                            callBack.onFailure(e instanceof HttpException ? (HttpException) e
                                    : new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        }, "HttpUtils");
        // Daemon, so a pending request does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException, HttpException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (params != null) {
                for (NameValuePair header : params.getHeaders()) {
                    // setRequestProperty replaces an earlier value, so for a repeated header name
                    // the last one added wins.
                    conn.setRequestProperty(header.getName(), header.getValue());
                }
                // For GET, only headers are applied; body and file parameters are not sent, so any
                // query must already be in the URL.
                if (method == HttpRequest.HttpMethod.POST) {
                    writeBody(conn, params);
                }
            }
            // This call sends the request if it has not gone yet and blocks until the status line
            // arrives or the timeout expires.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                // Example: a 404 produces "404 " followed by the server's reason phrase, and it
                // reaches onFailure unwrapped.
                throw new HttpException(code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            // The stream is wrapped only when the server labels the body gzip; otherwise it is
            // read as is.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            return IOUtils.toString(in);
        } finally {
            // Runs on every path, including failures, so each connection is released.
            conn.disconnect();
        }
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        // Must be set before getOutputStream; setting it also makes the request carry a body.
        conn.setDoOutput(true);
        // Without files, fields are sent URL-encoded; any file switches the whole body to
        // multipart.
        if (params.getFileParams().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (NameValuePair p : params.getBodyParams()) {
                // Fields with a null value are skipped. Example: name "a b" with value "x&y"
                // becomes "a+b=x%26y".
                if (p.getValue() == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getName(), CHARSET)).append('=')
                        .append(URLEncoder.encode(p.getValue(), CHARSET));
            }
            // Set before getOutputStream, because request headers cannot change once the body
            // stream is open.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            OutputStream os = conn.getOutputStream();
            os.write(sb.toString().getBytes(CHARSET));
            os.close();
            return;
        }
        // The hex of System.nanoTime gives a boundary that differs from call to call.
        String boundary = "----" + Long.toHexString(System.nanoTime());
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream os = new BufferedOutputStream(conn.getOutputStream());
        // Text parts are written before file parts, each opened by "--boundary" followed by its
        // own headers and a blank line.
        for (NameValuePair p : params.getBodyParams()) {
            if (p.getValue() == null) continue;
            os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
                    + "\"\r\nContent-Type: text/plain; charset=" + CHARSET + "\r\n\r\n"
                    + p.getValue() + "\r\n").getBytes(CHARSET));
        }
        for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
            // Null files are skipped; a missing file makes FileInputStream throw, and that error
            // reaches onFailure.
            if (f.getValue() == null) continue;
            // Each file part sends the File's own name as filename, with a fixed octet-stream
            // type.
            os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                    + "\"; filename=\"" + f.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
            InputStream in = new FileInputStream(f.getValue());
            // The file is copied straight into the request, so it is never held in memory all at
            // once.
            IOUtils.copy(in, os);
            in.close();
            // The CRLF ends this part's data before the next boundary.
            os.write("\r\n".getBytes(CHARSET));
        }
        // The closing boundary carries a trailing "--" to mark the end of the body.
        os.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        // Closing also flushes the BufferedOutputStream, which is needed before the response code
        // is read.
        os.close();
    }
}
