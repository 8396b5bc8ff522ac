/*
 * Thin wrappers over fastjson: getBean parses a JSON object into one instance of clazz, and
 * getBeans parses a JSON array into a list of clazz.
 */
package com.elritec.chargepile.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 解析：单个对象 / 对象列表
 */
public class JSONUtils {

    public static <T> T getBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> getBeans(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
