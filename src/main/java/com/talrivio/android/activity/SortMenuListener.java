/*
 * Applies the sort picked from ImageActivityImageActivity's popup menu and logs it. Newest maps to
 * sort 1, popularity to 0 and score to 2, each with its own analytics label. Unknown items return
 * false, so the popup treats them as unhandled.
 */
package com.talrivio.android.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.talrivio.android.R;

import me.beldavia.utility.Analytics;

class SortMenuListener implements PopupMenu.OnMenuItemClickListener {
	final ImageActivityImageActivity activity;
	SortMenuListener(ImageActivityImageActivity imageactivity) {
		activity = imageactivity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem menuitem) {
		boolean flag = true;
		switch (menuitem.getItemId()) {
		case R.id.menu_newest: 
			activity.applySort(1);
			Analytics.trackEvent(activity, "functions_home_picshowlistpage", "Sortclick", "newlist", 1L);
			break;
		case R.id.menu_popularity: 
			activity.applySort(0);
			Analytics.trackEvent(activity, "functions_home_picshowlistpage", "Sortclick", "hotlist", 1L);
			break;
		case R.id.menu_score: 
			activity.applySort(2);
			Analytics.trackEvent(activity, "functions_home_picshowlistpage", "Sortclick", "score", 1L);
			break;
		default: 
			flag = false;
			break;
		}
		return flag;
	}
}
