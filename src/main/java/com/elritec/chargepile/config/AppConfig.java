package com.elritec.chargepile.config;

/**
 * 应用配置
 */
public class AppConfig {

    /** 客服电话 */
    public static final String HELPER_PHONE = "400-000-1234";
}
