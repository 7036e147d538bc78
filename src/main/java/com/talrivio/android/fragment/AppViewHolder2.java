/*
 * Holds the layout, icon, title and badge views of one grid cell for reuse.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AppViewHolder2 {
	RelativeLayout layout;
	ImageView icon;
	TextView title;
	ImageView badge;
}
