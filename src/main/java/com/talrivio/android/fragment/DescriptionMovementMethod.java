package com.talrivio.android.fragment;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Links open as usual; a tap elsewhere on the text expands or collapses it.
 */
final class DescriptionMovementMethod extends LinkMovementMethod {
	final AppDetailsFragment2 owner;

	DescriptionMovementMethod(AppDetailsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		boolean handled = super.onTouchEvent(widget, buffer, event);
		if (!handled && event.getAction() == MotionEvent.ACTION_UP)
			owner.toggleDescription();
		return true;
	}
}
