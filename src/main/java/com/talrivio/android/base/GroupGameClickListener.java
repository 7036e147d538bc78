package com.talrivio.android.base;

import android.view.View;
import android.widget.CheckBox;

/**
 * Row of the create-shortcuts dialog: toggles its check box.
 */
final class GroupGameClickListener implements View.OnClickListener {
	final CheckBox checkBox;

	GroupGameClickListener(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v) {
		checkBox.toggle();
	}
}
