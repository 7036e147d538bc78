package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class AppItemHolder {
	ImageView icon;
	TextView name;
	TextView author;
	RatingBar ratingBar;
	ImageView statusIcon;
	TextView statusText;
}
