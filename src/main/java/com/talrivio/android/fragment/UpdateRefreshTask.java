/*
 * Syncs the my-apps database off the main thread, then rebuilds the list. onPreExecute shows the
 * loading layout and the progress action view and sets refreshing. onPostExecute clears
 * refreshing, records the check time, recounts the batch button, restores the refresh icon and
 * swaps in a new GroupedCursor built from the fragment's whereClauses and sortOrders. onCancelled
 * only clears refreshing.
 */
package com.talrivio.android.fragment;

import android.os.AsyncTask;
import android.support.v4.view.MenuItemCompat;
import android.view.View;

import com.talrivio.android.R;
import com.talrivio.android.base.CursorQuery;
import com.talrivio.android.base.GroupedCursor;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.service.SyncService;

import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

final class UpdateRefreshTask extends AsyncTask {
	final UpdateFragment owner;

	UpdateRefreshTask(UpdateFragment fragment) {
		owner = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		SyncService.syncMyAppDb(owner.getActivity(), false);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Cleared before the isAdded check, so it is reset even when the fragment is detached.
		owner.refreshing = false;
		if (!owner.isAdded()) {
			return;
		}
		owner.lastTimeText.setText(owner.getString(
				R.string.last_update_time,
				AppUtils.formatDate(owner.getActivity(),
						System.currentTimeMillis())));
		// Any exception during the UI update is printed, and the remaining steps are skipped.
		try {
			owner.refreshBatchButton();
			owner.loadingLayout.setVisibility(View.GONE);

			MenuItemCompat.setActionView(owner.refreshItem, null);
			owner.refreshItem.setIcon(R.drawable.menu_refresh);

			CursorQuery query = new CursorQuery(
					AppsStatusProvider.getContentUri(owner.getActivity()),
					AppDownloadHelper.PROJECTION, owner.whereClauses,
					owner.sortOrders);
			GroupedCursor cursor = query.query(owner.getActivity());
			// The new cursor replaces the adapter's only when it has rows; an empty cursor, or one
			// that fails to move to its first row, is closed and the old data stays.
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					owner.adapter.changeCursor(cursor);
					owner.adapter.notifyDataSetChanged();
				} else {
					cursor.close();
				}
			} else if (cursor != null) {
				cursor.close();
			}
			// Reload shows only when the check left the list empty (e.g. it failed).
			owner.reloadLayout.setVisibility(owner.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.reloadLayout.setVisibility(View.GONE);
		owner.loadingLayout.setVisibility(View.VISIBLE);
		MenuItemCompat.setActionView(owner.refreshItem,
				R.layout.actionbar_loading_proress);
		owner.refreshing = true;
	}

	@Override
	protected void onCancelled() {
		owner.refreshing = false;
	}

}
