/*
 * Handles taps in the SearchView's suggestion list by reading the tapped row from the adapter's
 * cursor. The row's type column picks the action: type 3 is handed to the adapter's history
 * handling, and types other than 1, 2 and 3 do nothing. Every path returns true.
 */
package com.talrivio.android.fragment;

import android.database.Cursor;
import android.support.v7.widget.SearchView;

import com.talrivio.android.search.BeldaViaSuggestionProvider;
import com.talrivio.android.search.SuggestionAdapter;

final class SuggestionClickListener implements SearchView.OnSuggestionListener {

    final SearchFragment fragment;
    final SuggestionAdapter adapter;

    SuggestionClickListener(SearchFragment searchFragment, SuggestionAdapter suggestionAdapter) {
        fragment = searchFragment;
        adapter = suggestionAdapter;
    }

    @Override
    public final boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public final boolean onSuggestionClick(int position) {
        Cursor cursor = adapter.getCursor();
        // A missing cursor or an out-of-range position still returns true, so the SearchView skips
        // its default handling of the click.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return true;
        }

        switch (cursor.getInt(BeldaViaSuggestionProvider.TYPE_COLUMN_INDEX)) {
            // types 1 and 2 carry a query string to search for
            case 1:
            case 2:
                String suggest = cursor.getString(BeldaViaSuggestionProvider.TEXT_COLUMN_INDEX);
                fragment.search(suggest);
                break;
            // Type 3 reads no text from the row.
            case 3:
                adapter.onHistoryItemClick();
        }
        return true;
    }
}
