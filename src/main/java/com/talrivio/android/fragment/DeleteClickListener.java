/*
 * Handles a row's delete button. It builds a DeleteRecordTask and shows it when ReconfirmDialog
 * says it should be shown, leaving the deletion to onConfirmed. Otherwise it deletes at once and
 * shows the same success toast.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.talrivio.android.R;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.ReconfirmDialog;

final class DeleteClickListener implements View.OnClickListener {

	final DownloadHistoryAdapter adapter;
	final String packageName;

	DeleteClickListener(DownloadHistoryAdapter adapter, String packageName) {
		this.adapter = adapter;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View view) {
		ReconfirmDialog fd = new DeleteRecordTask(adapter.fragment,
				adapter.fragment.getActivity(), packageName);
		if (fd.shouldShow()) {
			fd.show();
		} else {
			adapter.fragment.deleteRecord(packageName);
			Toast.makeText(adapter.fragment.getActivity(), R.string.delete_success,
					Toast.LENGTH_SHORT).show();
		}
		// The click is logged at tap time, whether or not the user later confirms the deletion.
		Analytics.trackEvent(adapter.fragment.getActivity(), "my_apps_downloading",
				"click_button", "delete", 1);
	}
}
