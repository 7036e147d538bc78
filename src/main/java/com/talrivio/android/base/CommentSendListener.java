package com.talrivio.android.base;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Send button of the comment dialog: submits the comment and e-mail as feedback.
 */
final class CommentSendListener implements DialogInterface.OnClickListener {
	final AppActionHelper owner;
	final EditText comment;
	final EditText email;

	CommentSendListener(AppActionHelper owner, EditText comment, EditText email) {
		this.owner = owner;
		this.comment = comment;
		this.email = email;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new FeedbackTask(owner, comment.getText().toString(), email.getText().toString()).execute();
	}
}
