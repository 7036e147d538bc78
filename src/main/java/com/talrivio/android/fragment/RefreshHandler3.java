/*
 * Refreshes the uninstaller's selection state when any message arrives. The message content is
 * ignored, and nothing happens once the fragment is detached.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler3 extends Handler {
	final UninstallerFragment fragment;

	RefreshHandler3(UninstallerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(fragment.isAdded()) {
			fragment.updateSelectionState();	
		}
	}
}
