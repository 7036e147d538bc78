/*
 * Builds or rebinds the wallpaper row of the home list. It sizes the image from the screen and
 * orientation, then inflates the row and caches its views in a HomeWallpaperViewHolder, or reads
 * them back from a recycled view's tag. It then binds the counts, click listeners, image and
 * background colour from the HomePageListItem. A user action with item type 0, action 0 and an
 * item id equal to the item's link counts as a like and adds one to the displayed share count.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.protobuf.UserActionProto;
import me.beldavia.protobuf.UserActionProto.UserAction;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

public final class WallpaperItemBuilder extends HomeItemHelper {
	/**
	 * Returns the bound row view. With a null homeItem, only the padding is applied.
	 */
	public static View buildWallpaperView(
			HomeFragment fragment, LayoutInflater inflater,
			View convertView, HomePageListItem homeItem,
			List<UserActionProto.UserAction> userActions) {
		Activity context = fragment.getActivity();
		int[] screenSize = AppUtils.getScreenSize(context);
		int imageWidth = screenSize[0];
		int imageHeight;
		// Orientation 1 is portrait, where the image is full width and half the height, so
		// 1080x1920 gives 1080x960. Otherwise, [1920,1080] gives a height of 1080*1080/3840,
		// truncated to 303, and a width of 1080.
		if (context.getResources().getConfiguration().orientation == 1) {
			imageHeight = screenSize[1] / 2;
		} else {
			imageHeight = screenSize[1] * screenSize[1]
					/ (screenSize[0] * 2);
			imageWidth = screenSize[1];
		}
		int[] sizes = new int[]{imageWidth, imageHeight};
		HomeWallpaperViewHolder holder;
		if (convertView == null) {
			holder = new HomeWallpaperViewHolder();
			convertView = inflater.inflate(
					R.layout.home_wallpaper_item, null);
			holder.imageBackground = convertView
					.findViewById(R.id.image_bg);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image);
			holder.imageForeground = (ImageView) convertView
					.findViewById(R.id.image_fg);
			holder.titleBar = (LinearLayout) convertView
					.findViewById(R.id.group_title_bar);
			((TextView) holder.titleBar
					.findViewById(R.id.group_title))
					.setText(fragment.getActivity().getString(
							R.string.home_wallpaper_title));
			holder.downloadsView = (TextView) convertView
					.findViewById(R.id.home_wallpaper_downloads);
			holder.shareButton = (RelativeLayout) convertView
					.findViewById(R.id.home_wallpaper_share);
			holder.shareCountView = (TextView) convertView
					.findViewById(R.id.home_wallpaper_share_count);
			// Logged only when a new row is inflated, not when a recycled view is rebound.
			Analytics.trackEvent(
					fragment.getActivity(),
					"MainPage_wallpaper");
			// Storing the holder in the tag lets later calls skip the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (HomeWallpaperViewHolder) convertView
					.getTag();
		}

		Resources res = fragment.getResources();
		int bottomPadding = res
				.getDimensionPixelSize(R.dimen.home_item_app_margin);
		int paddingLeft = convertView.getPaddingLeft();
		int paddingRight = convertView.getPaddingRight();
		// Sets the top padding to home_item_app_margin and keeps the left, right and bottom
		// padding as they were.
		convertView.setPadding(paddingLeft, bottomPadding, paddingRight,
				convertView.getPaddingBottom());
		if (homeItem != null && holder != null) {
			String homeItemTitle = homeItem.getTitle();
			int imageLinkType = homeItem.getLinkType();
			String imageLink = homeItem.getLink();
			android.view.ViewGroup.LayoutParams layoutParams = holder.imageBackground
					.getLayoutParams();
			// The background, image and foreground layers all get the same width and height.
			layoutParams.width = sizes[0];
			layoutParams.height = sizes[1];
			holder.imageBackground.setLayoutParams(layoutParams);
			layoutParams = holder.image.getLayoutParams();
			layoutParams.width = sizes[0];
			layoutParams.height = sizes[1];
			holder.image.setLayoutParams(layoutParams);
			layoutParams = holder.imageForeground.getLayoutParams();
			layoutParams.width = sizes[0];
			layoutParams.height = sizes[1];
			holder.imageForeground.setLayoutParams(layoutParams);
			boolean isLiked = false;
			if (userActions != null) {
				// The loop never breaks, so any one matching action marks the item as liked.
				for (int i = 0; i < userActions.size(); i++) {
					UserAction userAction = userActions
							.get(i);
					if (userAction.getItemType() == 0
							&& userAction.getItemId().equals(
									imageLink)
							&& userAction.getAction() == 0) {
						isLiked = true;
					}
				}
			}

			String home_item_wallpaper_sharecount = homeItem.getShareCount();
			int shareCount = 0;
			// Cleared first so that a recycled row does not keep an earlier item's count.
			holder.shareCountView.setText("");
			if (!TextUtils
					.isEmpty(home_item_wallpaper_sharecount)) {
				// Throws NumberFormatException on a non-numeric count. A liked item adds one, so
				// "12" shows 13. A total of 0 leaves the count empty.
				shareCount = Integer
						.parseInt(home_item_wallpaper_sharecount);
				if (isLiked) {
					shareCount += 1;
				}
				if (shareCount != 0) {
					holder.shareCountView.setText(AppUtils
							.formatCount(String.valueOf(shareCount)));
				}
			}
			String downloads = homeItem.getDownloadCount();
			// Cleared for the same reason, so a recycled row shows no stale download count.
			holder.downloadsView.setText("");
			if (!TextUtils.isEmpty(downloads)) {
				holder.downloadsView.setText(fragment
						.getActivity()
						.getString(R.string.home_wallpaper_downloads,
								AppUtils.formatCount(downloads)));
			}

			holder.imageForeground
					.setOnClickListener(new HomeWallpaperClickListener(
							homeItemTitle, imageLinkType, imageLink,
							fragment, homeItem));
			((LinearLayout) holder.titleBar
					.findViewById(R.id.home_group_header1))
					.setOnClickListener(new WallpaperMoreClickListener(
							fragment));

			// The count passed on is 0 when the server count is empty, and it includes the extra
			// one when the item is liked.
			holder.shareButton
					.setOnClickListener(new WallpaperShareClickListener(
							fragment, homeItem, holder.shareCountView,
							shareCount));

			// Loads the image at the computed width and height through HomeItemHelper's loader.
			loadImage(
					fragment.getActivity(),
					holder.image,
					homeItem.getImage(),
					sizes[0],
					sizes[1]);
			String bgColor = homeItem.getBgColor();
			if (!TextUtils.isEmpty(bgColor)) {
				// The stored colour has no "#", so "FF8800" becomes "#FF8800". Color.parseColor
				// throws IllegalArgumentException on text it cannot parse. An empty bgColor leaves
				// the background as it was.
				int backgroundColor = Color.parseColor((new StringBuilder())
						.append("#").append(bgColor).toString());
				holder.imageBackground.setBackgroundColor(backgroundColor);
			}
		}

		return convertView;
	}

}
