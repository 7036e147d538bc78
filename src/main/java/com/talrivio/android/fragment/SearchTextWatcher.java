/*
 * Re-runs the My Apps query on every edit of the search box and swaps the result into the adapter.
 * It also hides the search icon while text is present. One analytics event is logged per change.
 */
package com.talrivio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talrivio.android.R;

import me.beldavia.utility.Analytics;

final class SearchTextWatcher implements TextWatcher {
	final MyAppsFragment fragment;
	final EditText searchEdit;

	SearchTextWatcher(MyAppsFragment fragment,EditText searchEdit) {
		this.fragment = fragment;
		this.searchEdit = searchEdit;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// The adapter is null after onDestroyView, so edits that arrive then do not query.
		if (fragment.listAdapter != null) {
			// The query runs inside this callback, so each keystroke waits for a provider query.
			fragment.listAdapter.changeCursor(fragment.queryCursor(s.toString()));
			fragment.listAdapter.notifyDataSetChanged();
		}

		// The icon shows only when the box is empty and acts as a hint in that case.
		if (s != null && s.length() > 0) {
			searchEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			searchEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.myapps_search_ic, 0, 0, 0);
		}
		Analytics.trackEvent(fragment.getActivity(), "my_apps_main", "click_button", "myapps_search", 1L);	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
