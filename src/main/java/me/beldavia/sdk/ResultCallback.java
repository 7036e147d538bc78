package me.beldavia.sdk;

/**
 * 用户登录结果拦截器
 */
public interface ResultCallback {
}
