package com.talrivio.android.base;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * Send button of the flag dialog: sends the package, the chosen reason and the comment as feedback.
 */
final class FlagDialogSendListener implements DialogInterface.OnClickListener {
	final AppActionHelper owner;
	final RadioGroup reasons;
	final EditText comment;
	final String pkg;

	FlagDialogSendListener(AppActionHelper owner, RadioGroup reasons, EditText comment, String pkg) {
		this.owner = owner;
		this.reasons = reasons;
		this.comment = comment;
		this.pkg = pkg;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String reason = AppActionHelper.getObjectionableReason(owner, reasons.getCheckedRadioButtonId());
		new FeedbackTask(owner, pkg + " " + reason + " " + comment.getText(), "").execute();
	}
}
