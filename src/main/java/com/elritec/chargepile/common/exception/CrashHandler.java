/*
 * A process-wide handler for uncaught exceptions that logs each one and then passes it to the
 * handler that was in place before it was installed.
 */
package com.elritec.chargepile.common.exception;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常处理：记录未捕获的异常，再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * Single shared instance, so every init call works on the same saved handler.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Previous default handler; null if none was set, in which case crashes are only logged.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复初始化时不把自己当作默认处理器
        if (current != this) {
            // The handler in place before this one is saved for later delegation, and then this
            // handler replaces it.
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logs with the thread name and full stack trace before delegating.
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
