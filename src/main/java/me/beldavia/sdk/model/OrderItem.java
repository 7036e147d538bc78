package me.beldavia.sdk.model;

public final class OrderItem {

	private final String name;
	private final int amount;
	private final long time;

	public OrderItem(String name, int amount, long time) {
		this.name = name;
		this.amount = amount;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public int getAmount() {
		return amount;
	}

	public long getTime() {
		return time;
	}
}
