package me.beldavia.sdk.model;

public final class VerifyResult {
	public String orderId;
	public String productId;
	public int state;
}
