/*
 * Caches the views of one wallpaper row, so WallpaperItemBuilder can rebind a recycled view
 * through its tag. The three image layers get identical sizes.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HomeWallpaperViewHolder {
	public View imageBackground;
	public android.widget.ImageView image;
	public ImageView imageForeground;
	public LinearLayout titleBar;
	public android.widget.TextView downloadsView;
	public android.widget.TextView shareCountView;
	public RelativeLayout shareButton;
}
