package me.beldavia.sdk.model;

public final class PurchaseResponse {

	private final int status;
	private final String orderId;

	public PurchaseResponse(int status, String orderId) {
		this.status = status;
		this.orderId = orderId;
	}

	public int getStatus() {
		return status;
	}

	public String getOrderId() {
		return orderId;
	}
}
