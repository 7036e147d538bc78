/*
 * Keeps view references for one home item row: its container, image and title.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HomeItemHolder {
	public RelativeLayout container;
	public ImageView imageView;
	public TextView titleView;
}
