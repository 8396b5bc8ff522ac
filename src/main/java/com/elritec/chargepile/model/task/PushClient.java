/*
 * Runs one background long-poll loop against the push endpoint and forwards each message body to a
 * Handler. initClient and disConnected are synchronized and share the static worker field. Each
 * poll thread keeps looping only while worker still points at it, so replacing or clearing worker
 * ends the old thread at its next check. A 204 loops again at once. Any other non-200 status or an
 * exception waits RETRY_DELAY (5 s) before the next try.
 */
package com.elritec.chargepile.model.task;

import android.os.Handler;

import com.elritec.chargepile.common.config.HttpConstants;
import com.elritec.chargepile.utils.IOUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 应用自己的消息推送通道：后台线程长轮询 GET API_HOST/push?pushId=...，
 * 200 为一条消息（原文交给 handler，Message.obj 为 String），204 为暂无消息（继续轮询），
 * 出错时等几秒重试，直到 disConnected()。
 */
public class PushClient {

    /**
     * Used for both connect and read timeouts. A poll that the server holds open longer than 20 s
     * ends in a timeout exception, which goes to the 5 s retry path.
     */
    private static final int READ_TIMEOUT = 20 * 1000;
    private static final int RETRY_DELAY = 5 * 1000;

    /** 当前轮询线程；被替换或置空后旧线程自行结束 */
    private static volatile Thread worker;

    /** 启动（或以新的 pushId / handler 重启）消息轮询 */
    public static synchronized void initClient(final String pushId, final Handler handler) {
        // Stops any running poller first, so only one thread ever counts as current.
        disConnected();
        Thread t = new Thread("PushClient") {
            @Override
            public void run() {
                poll(this, pushId, handler);
            }
        };
        // Daemon, so the poller never keeps the process alive by itself.
        t.setDaemon(true);
        // Set before start so that poll's first loop check sees this thread as current.
        worker = t;
        t.start();
    }

    /** 停止消息轮询 */
    public static synchronized void disConnected() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private static void poll(Thread self, String pushId, Handler handler) {
        // Identity check rather than a flag: after a restart the old thread exits even if the
        // interrupt missed it while blocked in network I/O.
        while (worker == self) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(HttpConstants.API_HOST + "/push?pushId=" + URLEncoder.encode(pushId, "UTF-8"));
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(READ_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    String message = IOUtils.toString(conn.getInputStream());
                    // Checked again after the possibly long read, so a message that arrives after
                    // disConnected or a restart is not delivered to the old handler.
                    if (worker == self) {
                        handler.obtainMessage(0, message).sendToTarget();
                    }
                } else if (code != HttpURLConnection.HTTP_NO_CONTENT) {
                    // Any status other than 200 and 204 waits before retrying, so the loop does
                    // not spin on server errors.
                    Thread.sleep(RETRY_DELAY);
                }
            } catch (InterruptedException e) {
                // The interrupt sent by disConnected during a sleep ends the thread here.
                return;
            } catch (Exception e) {
                try {
                    Thread.sleep(RETRY_DELAY);
                } catch (InterruptedException ie) {
                    return;
                }
            } finally {
                if (conn != null) {
                    // Disconnects on every path, including after an exception or a return.
                    conn.disconnect();
                }
            }
        }
    }
}
