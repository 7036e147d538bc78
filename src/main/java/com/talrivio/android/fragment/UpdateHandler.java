/*
 * Refreshes the fragment's list on each message, on the handler's own thread, but only while the
 * fragment is still attached.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {

	final BackupAvailableFragment fragment;

	UpdateHandler(BackupAvailableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if(fragment.isAdded())
			fragment.refreshList();
	}
}
