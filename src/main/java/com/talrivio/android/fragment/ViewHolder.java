/*
 * Holds references to one row's six text views and four image buttons, with no logic of its own;
 * every field stays null until the code using it assigns it.
 */
package com.talrivio.android.fragment;

import android.widget.ImageButton;
import android.widget.TextView;

final class ViewHolder
{
	TextView titleText;
	TextView subtitleText;
	TextView timeText;
	TextView detailText;
	TextView statusText;
	TextView countText;
	ImageButton reportButton;
	ImageButton likeButton;
	ImageButton replyButton;
	ImageButton dislikeButton;

	ViewHolder()
	{
	}
}
