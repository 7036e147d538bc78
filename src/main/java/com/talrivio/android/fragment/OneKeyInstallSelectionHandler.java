/*
 * Applies the result of a preselection pass to the fragment's selected count, total size and
 * install button; the button is enabled only when the count is above zero.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

final class OneKeyInstallSelectionHandler extends Handler {

	final OneKeyInstallFragment fragment;

	OneKeyInstallSelectionHandler(OneKeyInstallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive after the fragment is detached are dropped.
		if (fragment.isAdded()) {
			int[] selectedInfo = new int[2];
			// Any what other than 0 keeps both totals at zero, which shows 0 and disables the
			// button.
			switch (msg.what) {
				case 0:
					selectedInfo = OneKeyInstallFragment.getSelectedInfo();
					break;
			}
			OneKeyInstallFragment.showSelectedInfo(fragment, selectedInfo);

			if (selectedInfo[0] == 0) {
				fragment.batchButton.setEnabled(false);
				fragment.batchButton.setClickable(false);
			} else {
				fragment.batchButton.setEnabled(true);
				fragment.batchButton.setClickable(true);
			}
		}
	}
}
