package me.beldavia.sdk.model;

import java.util.List;

public final class OrderItemPage {

	private final int pageCount;
	private final List<OrderItem> items;

	public OrderItemPage(int pageCount, List<OrderItem> items) {
		this.pageCount = pageCount;
		this.items = items;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<OrderItem> getItems() {
		return items;
	}
}
