package com.talrivio.android.search;

import android.content.SearchRecentSuggestionsProvider;

public class BeldaViaSuggestionProvider extends SearchRecentSuggestionsProvider {

	public static final int TYPE_COLUMN_INDEX = 1;
	public static final int TEXT_COLUMN_INDEX = 2;

	public BeldaViaSuggestionProvider() {
		setupSuggestions(getAuthority(), DATABASE_MODE_QUERIES);
	}

	public static String getAuthority() {
		return "com.talrivio.android.search.suggestions";
	}
}
