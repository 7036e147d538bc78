package com.talrivio.android.fragment;

import com.talrivio.android.activity.MyAppsWallPaperActivity;
import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.utility.AppUtils;

/**
 * Outside multi-select mode, or in any host other than MyAppsWallPaperActivity, a tap opens the
 * wallpaper detail screen. In multi-select mode it toggles the item instead.
 */
final class WallpaperClickListener implements ItemClickListener {
	final WallpaperListFragment owner;

	WallpaperClickListener(WallpaperListFragment paramWallpaperListFragment) {
		this.owner = paramWallpaperListFragment;
	}

	@Override
	public final void onItemClick(int paramInt) {
		if (!(this.owner.getActivity() instanceof MyAppsWallPaperActivity)
				|| !((MyAppsWallPaperActivity) this.owner.getActivity()).isMultiSelectMode()) {
			WallpaperItemProto.WallpaperItem localWallpaperItem = ((WallpaperItemProto.WallpaperItem) this.owner.adapter.getItem(paramInt));
			if (localWallpaperItem != null) {
				// True only for items whose id is empty.
				boolean flag = localWallpaperItem.getId().length() == 0;
				AppUtils.openWallpaperDetail(this.owner.getActivity(), localWallpaperItem.getImgUrl(),
						flag,
						this.owner.adapter.getLoaderId(),
						localWallpaperItem.getIsHome(),
						localWallpaperItem.getTab(), paramInt,
						this.owner.getSortType(),
						localWallpaperItem.getPagesCount(),
						localWallpaperItem.getResolution(),
						localWallpaperItem.getSize(),
						localWallpaperItem.getCategoryName(),
						localWallpaperItem.getDownloadCount(),
						localWallpaperItem.getFileName(),
						localWallpaperItem.getDetailImg(),
						localWallpaperItem.getListImg());
			}
		} else {
			this.owner.toggleItem(paramInt);
		}
	}
}
