package com.talrivio.android.fragment;

import android.view.View;

final class ChangeKeywordListener implements View.OnClickListener {
	final SearchResultFragment fragment;

	ChangeKeywordListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getParentFragment() instanceof SearchFragment) {
			((SearchFragment) fragment.getParentFragment()).expandSearch();
		}
	}
}
