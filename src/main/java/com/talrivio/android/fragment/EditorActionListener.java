/*
 * Handles the keyboard's search key in the SearchFragment's text field. Typed text is searched as
 * it is. With an empty field, the hint captured at construction is searched instead, but only
 * while the SearchView still shows that same hint (compared ignoring case), and that fallback is
 * logged to analytics.
 */
package com.talrivio.android.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import me.beldavia.utility.Analytics;

final class EditorActionListener implements TextView.OnEditorActionListener {

    final SearchFragment fragment;
    final String hint;

    EditorActionListener(SearchFragment searchFragment, String hint) {
        fragment = searchFragment;
        this.hint = hint;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CharSequence queryString = fragment.searchView.getQuery();
            if (queryString != null && queryString.length() > 0) {
                fragment.search(queryString.toString());
            } else {
                CharSequence userQuery = fragment.searchView.getQueryHint();
                if (userQuery != null && userQuery.toString().equalsIgnoreCase(hint)) {
                    fragment.search(hint);
                    Analytics.trackEvent(fragment.getActivity(), "search_home", "default", hint, 1);
                }
            }

            return true;
        }
        // Other IME actions return false, so the default editor handling still runs for them.
        return false;
    }
}
