/*
 * Per-cell view references that WallpaperGridAdapter.bindView caches as a view's tag.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class WallpaperViewHolder {
	ImageView image;
	ImageView selectedMark;
	RelativeLayout layout;
}
