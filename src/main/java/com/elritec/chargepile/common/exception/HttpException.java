/*
 * Raised when a network request fails, carrying either a text reason or the underlying cause.
 */
package com.elritec.chargepile.common.exception;

/**
 * 网络请求失败（连接、超时或非 2xx 应答）
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
