package me.beldavia.pulltorefresh.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Header shown above the list while it refreshes. lastRefreshTime is when a refresh last ended.
 */
public class LoadingLayout extends FrameLayout {

	public static long lastRefreshTime;

	public LoadingLayout(Context context) {
		super(context);
		addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
	}
}
