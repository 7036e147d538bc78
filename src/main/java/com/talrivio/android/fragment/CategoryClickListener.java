package com.talrivio.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrivio.android.FrameActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.CategoryDetailPagerActivity;
import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.activity.WallPaperCategoryActivity;
import com.talrivio.android.activity.WallPaperPagerActivity;

import me.beldavia.ui.OnItemClickListener;
import me.beldavia.utility.Analytics;

/**
 * Opens the screen for a tapped category, passing its status as "CATER" and its subtitle as
 * "CATER_DETAIL".
 */
final class CategoryClickListener implements OnItemClickListener {
	final CategoryFragment owner;

	CategoryClickListener(CategoryFragment paramCategoryFragment) {
		this.owner = paramCategoryFragment;
	}

	@Override
	public final void onItemClick(View paramView, Object paramObject) {
		if (paramObject == null) {
			return;
		}
		// Any exception, including a failed cast of the item or the host activity, is only
		// printed, and the tap is dropped.
		try {
			ItemStatus localItemStatus = (ItemStatus) paramObject;
			// Type 0 items and the list footer never navigate.
			if (localItemStatus.getViewType() == 0
					|| paramView.getId() == R.layout.list_child_footer) {
				return;
			}

			Bundle localBundle = new Bundle();

			localBundle.putInt("CATER", localItemStatus.status);
			localBundle.putString("CATER_DETAIL", localItemStatus.subtitle);
			// Wallpaper hosts open WallPaperCategoryActivity and log the event. Other container
			// hosts open CategoryDetailPagerActivity. Any other host must be a FrameActivity.
			if (this.owner.getActivity() instanceof ContainerActivity) {
				if (this.owner.getActivity() instanceof WallPaperPagerActivity) {
					ContainerActivity localActivity = (ContainerActivity) this.owner.getActivity();
					Intent localIntent = new Intent(localActivity, WallPaperCategoryActivity.class);
					localIntent.putExtras(localBundle);
					localActivity.startActivity(localIntent);
					Analytics.trackEvent(owner.getActivity(),
							"myapp_wallpapers",
							"categories",
							String.valueOf(localItemStatus.status), 1L);
				}
				else {
					ContainerActivity localActivity = (ContainerActivity) this.owner.getActivity();
					Intent localIntent = new Intent(localActivity, CategoryDetailPagerActivity.class);
					localIntent.putExtras(localBundle);
					localActivity.startActivity(localIntent);
				}
			} else {
				FrameActivity localActivity = (FrameActivity) this.owner.getActivity();
				Intent localIntent = new Intent(localActivity, CategoryDetailPagerActivity.class);
				localIntent.putExtras(localBundle);
				localActivity.startActivity(localIntent);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
