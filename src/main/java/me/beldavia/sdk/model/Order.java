package me.beldavia.sdk.model;

public final class Order {

	public final String orderId;

	public Order(String orderId) {
		this.orderId = orderId;
	}
}
