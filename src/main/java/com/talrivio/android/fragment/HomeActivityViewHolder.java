/*
 * Holds the widgets of one activity card; HomeActivityItems stores it as the inflated view's tag
 * and reuses it when that view is recycled.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HomeActivityViewHolder {
	
	public LinearLayout imageContainer;

    public LinearLayout footer;

    /**
     * This view sits behind the image and is tinted with the item's background color, if it has
     * one.
     */
    public View imageBg;

    public ImageView imageView;

    /**
     * This view sits on top of the image and takes the image click.
     */
    public ImageView imageFgView;

    public TextView summaryView;

    public TextView viewCountView;

    public TextView timeView;

    public RelativeLayout shareView;

    /**
     * This view shows the share count and is also passed to the share listener.
     */
    public TextView shareCountView;
}
