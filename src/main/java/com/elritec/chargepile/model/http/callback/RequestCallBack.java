/*
 * Callback base for HttpUtils. A request calls onStart and then either onLoading plus onSuccess,
 * or onFailure. Each call is skipped once the cancelled flag is set, so an override of onCancelled
 * must call super.
 */
package com.elritec.chargepile.model.http.callback;

import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.model.http.ResponseInfo;

/**
 * 请求回调，HttpUtils 在主线程调用。onCancelled() 之后不再收到任何回调。
 */
public abstract class RequestCallBack<T> {

    /**
     * Volatile, so a cancel made on any thread is seen by the checks HttpUtils runs before each
     * callback.
     */
    private volatile boolean cancelled;

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
