package com.talrivio.android.search;

public interface SearchTrigger {

	void startSearch();
}
