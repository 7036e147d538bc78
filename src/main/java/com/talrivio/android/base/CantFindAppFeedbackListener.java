package com.talrivio.android.base;

import android.content.DialogInterface;

/**
 * Feedback button of the can't-find-app dialog: opens the comment dialog with the package filled in.
 */
final class CantFindAppFeedbackListener implements DialogInterface.OnClickListener {
	final AppActionHelper owner;
	final String pkg;

	CantFindAppFeedbackListener(AppActionHelper owner, String pkg) {
		this.owner = owner;
		this.pkg = pkg;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.showCommentDialog(pkg);
	}
}
