package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the selection state on any message, but only while the fragment is added.
 */
final class RefreshHandler3 extends Handler {
	final UninstallerFragment fragment;

	private RefreshHandler3(UninstallerFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is ignored.
	 */
	RefreshHandler3(UninstallerFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void handleMessage(Message msg) {
		if(fragment.isAdded()) {
			fragment.updateSelectionState();	
		}
	}
}
