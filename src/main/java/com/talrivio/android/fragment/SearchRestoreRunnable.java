/*
 * Posted to the SearchView by SearchFragment.onCreateOptionsMenu, it reapplies search state after
 * the menu setup finishes. It opens the search item if it is closed, then shows the pending query
 * or else a hint, and drops focus and the keyboard while a query is pending.
 */
package com.talrivio.android.fragment;

import android.support.v4.view.MenuItemCompat;

import com.talrivio.android.R;

final class SearchRestoreRunnable implements Runnable {

    final SearchFragment fragment;

    SearchRestoreRunnable(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public final void run() {
        if (fragment.searchMenuItem != null && !MenuItemCompat.isActionViewExpanded(fragment.searchMenuItem)) {
            MenuItemCompat.expandActionView(fragment.searchMenuItem);
        }

        if (fragment.pending && fragment.query != null && fragment.query.length() > 0) {
            fragment.searchView.setQuery(fragment.query, false);
        } else {
            if (fragment.isAdded()) {
                // A blank or whitespace-only stored hint falls back to the default search_apps
                // string.
                if (fragment.queryHint != null && fragment.queryHint.trim().length() > 0) {
                    fragment.searchView.setQueryHint(fragment.queryHint);
                } else {
                    fragment.searchView.setQueryHint(fragment.getString(R.string.search_apps));
                }
            }
        }

        if (fragment.pending == true) {
            fragment.clearSearchFocus();
        }
    }
}
