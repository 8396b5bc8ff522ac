/*
 * Immutable wrapper around a response body; HttpUtils fills result with the full text.
 */
package com.elritec.chargepile.model.http;

/**
 * 请求应答：result 为应答正文
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
