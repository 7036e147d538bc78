/*
 * Holds a list row's icon image view and its Roboto title text view.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;

import me.beldavia.layout.RobotoTextView;

final class AppViewHolder3 {

	 ImageView iconView;

	 RobotoTextView titleView;
	 
}
