/*
 * Holds public references to the views of one card layout: a root and a content container, five
 * row layouts, three stacked icon image views, three text views and a download icon. It has no
 * behavior of its own.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CardViewHolder {
	public RelativeLayout root;
	public LinearLayout content;
	public View rootView;
	public LinearLayout rowOne;
	public LinearLayout rowTwo;
	public LinearLayout rowThree;
	public LinearLayout rowFour;
	public LinearLayout rowFive;
	public ImageView iconBg;
	public ImageView iconFg;
	public ImageView icon;
	public TextView titleText;
	public TextView subtitleText;
	public TextView summaryText;
	public ImageView iconDownload;
}
