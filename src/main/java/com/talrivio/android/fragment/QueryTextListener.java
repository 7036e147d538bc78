/*
 * Sends a submitted SearchView query straight to SearchFragment.search and consumes the event;
 * text changes return false, so the SearchView keeps its default behaviour for them.
 */
package com.talrivio.android.fragment;

import android.support.v7.widget.SearchView;

final class QueryTextListener implements SearchView.OnQueryTextListener {

    final SearchFragment fragment;

    QueryTextListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        fragment.search(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }
}
