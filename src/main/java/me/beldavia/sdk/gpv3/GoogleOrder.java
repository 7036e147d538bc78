package me.beldavia.sdk.gpv3;

/**
 * Google IAB v3 的购买记录，交给服务端验证
 */
public final class GoogleOrder {
	public String orderId;
	public String productId;
	public String purchaseToken;
}
