package com.talrivio.android.base;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Link in the can't-find-app dialog: opens a mail about the package.
 */
final class SpanClickListener extends ClickableSpan {
	final AppActionHelper owner;
	final String pkg;

	SpanClickListener(AppActionHelper owner, String pkg) {
		this.owner = owner;
		this.pkg = pkg;
	}

	@Override
	public final void onClick(View widget) {
		owner.sendCantFindAppEmail(pkg);
	}
}
