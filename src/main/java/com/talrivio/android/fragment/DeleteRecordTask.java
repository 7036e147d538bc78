/*
 * Confirmation dialog for removing one package from the download history. On confirmation it asks
 * the fragment to delete the record and shows a success toast. The question text comes from the
 * fragment's resources. getPreferenceKey names this dialog to ReconfirmDialog, whose shouldShow
 * DeleteClickListener checks before showing it.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.talrivio.android.R;
import me.beldavia.utility.ReconfirmDialog;

final class DeleteRecordTask extends ReconfirmDialog {

	final DownloadHistoryFragment fragment;
	final String packageName;

	DeleteRecordTask(DownloadHistoryFragment fragment, Activity context,
			String packageName) {
		super(context);
		this.fragment = fragment;
		this.packageName = packageName;
	}

	@Override
	public void onConfirmed() {
		fragment.deleteRecord(packageName);
		Toast.makeText(fragment.getActivity(), R.string.delete_success,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public String getQuestion() {
		return fragment.getString(R.string.warn_delete_dl_record);
	}

	@Override
	public String getPreferenceKey() {
		return "myapps_downloaded_history";
	}
}
