/*
 * Click handler for the search result header that reruns the search with the header's keyword
 * text, but only when the fragment's parent is a SearchFragment.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.AppUtils;

final class HeadClickListener implements View.OnClickListener {
	final SearchResultFragment fragment;

	HeadClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View visibility) {
		String keyword = fragment.keywordText.getText().toString();
		if (fragment.getParentFragment() instanceof SearchFragment) {
			((SearchFragment) fragment.getParentFragment()).search(keyword);
		}
	}
}
