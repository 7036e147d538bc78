package com.talrivio.android.search;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Suggestion list of the search box: the recent queries matching the typed text, each of type 1.
 */
public class SuggestionAdapter extends CursorAdapter {

	private final Context context;

	public SuggestionAdapter(Context context) {
		super(context, null, 0);
		this.context = context;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		Uri uri = Uri.parse("content://" + BeldaViaSuggestionProvider.getAuthority() + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
		String text = constraint == null ? "" : constraint.toString();
		Cursor recent = context.getContentResolver().query(uri, null, null, new String[] {text}, null);
		MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "type", "text"});
		if (recent != null) {
			int column = recent.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
			while (recent.moveToNext()) {
				cursor.addRow(new Object[] {cursor.getCount(), 1, recent.getString(column)});
			}
			recent.close();
		}
		return cursor;
	}

	/** Clears the recent queries. */
	public void onHistoryItemClick() {
		new SearchRecentSuggestions(context, BeldaViaSuggestionProvider.getAuthority(), 1).clearHistory();
		changeCursor(null);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(BeldaViaSuggestionProvider.TEXT_COLUMN_INDEX));
	}
}
