package com.talrivio.android.fragment;

final class ScrollToRelatedRunnable implements Runnable {
	final ScrollToRelatedListener listener;
	final int top;

	ScrollToRelatedRunnable(ScrollToRelatedListener listener, int top) {
		this.listener = listener;
		this.top = top;
	}

	@Override
	public final void run() {
		listener.owner.scrollView.smoothScrollTo(0, top);
	}
}
