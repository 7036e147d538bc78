package me.beldavia.pulltorefresh;

import android.view.View;

/**
 * Called when the user pulls the list down far enough to refresh it.
 */
public interface OnRefreshListener<V extends View> {
	void onRefresh();
}
