package me.beldavia.sdk;

/**
 * 充值、购买订单流程拦截器
 */
public interface OrderListener {
}
