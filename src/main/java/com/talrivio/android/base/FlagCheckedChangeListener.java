package com.talrivio.android.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * Enables Send once a reason is checked; the comment box shows for the last reason ("other").
 */
final class FlagCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final AppActionHelper owner;
	final EditText comment;
	final AlertDialog dialog;

	FlagCheckedChangeListener(AppActionHelper owner, EditText comment, AlertDialog dialog) {
		this.owner = owner;
		this.comment = comment;
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(checkedId != -1);
		boolean other = group.indexOfChild(group.findViewById(checkedId)) == group.getChildCount() - 1;
		comment.setVisibility(other ? View.VISIBLE : View.GONE);
	}
}
