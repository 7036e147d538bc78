/*
 * One-shot layout listener. After the next layout pass it reads the top of the related-apps
 * section, unregisters itself with the method that suits the API level, and posts a smooth scroll
 * to that position.
 */
package com.talrivio.android.fragment;

import android.os.Build;
import android.view.ViewTreeObserver;

final class ScrollToRelatedListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AppDetailsFragment2 owner;

	final ViewTreeObserver observer;

	ScrollToRelatedListener(AppDetailsFragment2 fragment,
			ViewTreeObserver observer) {
		this.owner = fragment;
		this.observer = observer;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onGlobalLayout() {
		final int top = this.owner.relatedLayout.getTop();
		if (Build.VERSION.SDK_INT >= 16) {
			// isAlive is checked first because removing a listener from a dead observer throws.
			if (this.observer.isAlive()) {
				this.observer.removeOnGlobalLayoutListener(this);
			}
		} else if (this.observer.isAlive()) {
			this.observer.removeGlobalOnLayoutListener(this);
		}
		this.owner.scrollView.post(new ScrollToRelatedRunnable(this, top));
	}
}
