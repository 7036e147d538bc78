package me.beldavia.sdk.model;

import java.util.List;

public final class RechargeHistory {

	private final int pageCount;
	private final List<RechargeRecord> records;

	public RechargeHistory(int pageCount, List<RechargeRecord> records) {
		this.pageCount = pageCount;
		this.records = records;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<RechargeRecord> getRecords() {
		return records;
	}
}
