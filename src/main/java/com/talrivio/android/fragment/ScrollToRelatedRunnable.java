/*
 * Scrolls the details scroll view to the captured related-section top plus the related-apps top
 * margin. For example, a top of 800 and a margin of 24 scroll to y 824.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.R;

final class ScrollToRelatedRunnable implements Runnable {
	final ScrollToRelatedListener parent;

	final int top;

	ScrollToRelatedRunnable(ScrollToRelatedListener parent, int top) {
		this.parent = parent;
		this.top = top;
	}

	@Override
	public final void run() {
		int i = this.top + this.parent.owner.getActivity().getResources()
				.getDimensionPixelSize(R.dimen.app_details_related_apps_margin_top);
		this.parent.owner.scrollView.smoothScrollTo(0, i);
	}
}
