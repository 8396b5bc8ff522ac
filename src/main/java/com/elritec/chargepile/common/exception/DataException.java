package com.elritec.chargepile.common.exception;

/**
 * 请求数据异常（SendRequest 各方法声明抛出）
 */
public class DataException extends Exception {
}
