/*
 * Item click handler for the category grid that opens a category screen, passing the item's status
 * and subtitle as the "CATER" and "CATER_DETAIL" extras. Inside a wallpaper pager it opens the
 * wallpaper category screen and logs an analytics event with the status. Elsewhere it opens the
 * category detail pager.
 */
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

final class CategoryClickListener implements OnItemClickListener {
	final CategoryFragment owner;

	CategoryClickListener(CategoryFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onItemClick(View view, Object item) {
		if (item == null) {
			return;
		}
		// Any exception is printed and swallowed, for example an item that is not an ItemStatus or
		// a host activity of an unexpected type.
		try {
			ItemStatus itemStatus = (ItemStatus) item;
			// Items of view type 0 and the list footer are skipped.
			if (itemStatus.getViewType() == 0
					|| view.getId() == R.layout.list_child_footer) {
				return;
			}

			Bundle extras = new Bundle();

			extras.putInt("CATER", itemStatus.status);
			extras.putString("CATER_DETAIL", itemStatus.subtitle);
			// WallPaperPagerActivity is tested only inside this branch, so it matters only when
			// the host is also a ContainerActivity.
			if (this.owner.getActivity() instanceof ContainerActivity) {
				if (this.owner.getActivity() instanceof WallPaperPagerActivity) {
					ContainerActivity activity = (ContainerActivity) this.owner.getActivity();
					Intent intent = new Intent(activity, WallPaperCategoryActivity.class);
					intent.putExtras(extras);
					activity.startActivity(intent);
					Analytics.trackEvent(owner.getActivity(),
							"myapp_wallpapers",
							"categories",
							String.valueOf(itemStatus.status), 1L);
				}
				else {
					ContainerActivity activity = (ContainerActivity) this.owner.getActivity();
					Intent intent = new Intent(activity, CategoryDetailPagerActivity.class);
					intent.putExtras(extras);
					activity.startActivity(intent);
				}
			} else {
				// Any other host is cast to FrameActivity. A host of another type throws here, and
				// the exception is caught below.
				FrameActivity activity = (FrameActivity) this.owner.getActivity();
				Intent intent = new Intent(activity, CategoryDetailPagerActivity.class);
				intent.putExtras(extras);
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
