/*
 * Item click handler for wallpaper lists. In normal mode it opens the wallpaper detail screen with
 * the clicked item's fields. In MyAppsWallPaperActivity's multi-select mode it toggles the item's
 * selection instead.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.activity.MyAppsWallPaperActivity;
import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.utility.AppUtils;

final class WallpaperClickListener implements ItemClickListener {
	final WallpaperListFragment owner;

	WallpaperClickListener(WallpaperListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onItemClick(int position) {
		if (!(this.owner.getActivity() instanceof MyAppsWallPaperActivity)
				|| !((MyAppsWallPaperActivity) this.owner.getActivity()).isMultiSelectMode()) {
			WallpaperItemProto.WallpaperItem item = ((WallpaperItemProto.WallpaperItem) this.owner.adapter.getItem(position));
			// A position with no item does nothing.
			if (item != null) {
				// An empty id sets the isManager flag passed to the detail screen.
				boolean isManager = item.getId().length() == 0;
				AppUtils.openWallpaperDetail(this.owner.getActivity(), item.getImgUrl(),
						isManager,
						this.owner.adapter.getLoaderId(),
						item.getIsHome(),
						item.getTab(), position,
						this.owner.getSortType(),
						item.getPagesCount(),
						item.getResolution(),
						item.getSize(),
						item.getCategoryName(),
						item.getDownloadCount(),
						item.getFileName(),
						item.getDetailImg(),
						item.getListImg());
			}
		} else {
			this.owner.toggleItem(position);
		}
	}
}
