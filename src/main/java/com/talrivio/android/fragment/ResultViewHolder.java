package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class ResultViewHolder {
	ImageView icon;
	TextView name;
	TextView author;
	RatingBar rating;
	ImageView actionIcon;
	TextView actionText;
}
