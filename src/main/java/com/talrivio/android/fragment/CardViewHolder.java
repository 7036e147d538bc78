package com.talrivio.android.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Holds the root and content views of one card.
 */
final class CardViewHolder {
	public RelativeLayout root;
	public LinearLayout content;
}
