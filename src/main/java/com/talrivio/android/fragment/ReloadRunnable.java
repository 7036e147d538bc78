/*
 * Reloads the fragment's items and clears every checked package. It then signals updateHandler
 * with message 0, so the list refreshes only after the new data is stored.
 */
package com.talrivio.android.fragment;

import android.os.Message;

final class ReloadRunnable implements Runnable {

	final BackupAvailableFragment fragment;

	ReloadRunnable(BackupAvailableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadedItems = fragment.loadItems();
		fragment.checkedItems.clear();
		Message msg = new Message();
		msg.what = 0;
		fragment.updateHandler.sendMessage(msg);
	}
}
