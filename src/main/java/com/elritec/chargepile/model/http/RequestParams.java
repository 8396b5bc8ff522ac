/*
 * Collects headers, form fields and files for one request, which HttpUtils then reads through the
 * getters. Any file parameter switches the whole body to multipart; without files the form fields
 * are URL-encoded.
 */
package com.elritec.chargepile.model.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：请求头、表单参数和文件参数（有文件时按 multipart/form-data 发送）
 */
public class RequestParams {

    private final List<NameValuePair> headers = new ArrayList<>();
    private final List<NameValuePair> bodyParams = new ArrayList<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    /**
     * Headers are appended, not replaced. HttpUtils applies them with setRequestProperty, so for a
     * repeated name the last value added wins.
     */
    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /**
     * Files are keyed by name, so a second file with the same name replaces the first;
     * LinkedHashMap keeps the multipart parts in insertion order.
     */
    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        bodyParams.addAll(nameValuePairs);
    }

    /**
     * The getters return the live collections, not copies, so changes made through them alter what
     * is sent.
     */
    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
