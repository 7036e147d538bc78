/*
 * Background loader that queries one page of order items and records the result's page count in
 * UsageHistoryFragment.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.sdk.PaymentSdk;
import me.beldavia.sdk.model.OrderItem;
import me.beldavia.sdk.model.OrderItemPage;

/**
 * Loads order items for the given category id through PaymentSdk.
 */
public final class UsageHistoryLoader extends BaseAsyncLoader<OrderItem> {
	private int categoryId = 0;

	public UsageHistoryLoader(Context context, int categoryId) {
		super(context);
		this.categoryId = categoryId;
	}

	@Override
	public final List<OrderItem> loadItems() {
		Context context = this.getContext();
		OrderItemPage result = PaymentSdk.queryOrderItem(context, categoryId);
		// Returns null when the result or its item list is null.
		List items = null;
		if ((result != null) && (result.getItems() != null)) {
			// The count is updated only on a usable result; otherwise the previous value stays.
			UsageHistoryFragment.totalItems = result.getPageCount();
			items = result.getItems();
		}
		return items;
	}
}
