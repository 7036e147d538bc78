/*
 * Row widget cache that ExtraAppListAdapter.bindView keeps in a view tag. Which fields are filled
 * depends on the list type; the rest stay null and are null-checked before use.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import me.beldavia.layout.RobotoButton;
import me.beldavia.layout.RobotoTextView;

final class AppListItemViewHolder {
    ImageView icon;
    RobotoTextView name;
    RobotoTextView twStatus;
    RatingBar ratingBar;
    ImageView operation;
    ImageView downloadIcon;
    RobotoTextView downloadCount;
    TextView countryCode;
    RobotoTextView orderId;
    RobotoTextView description;
    ImageView trendDiagram;
    RobotoButton twOperation;
    RobotoTextView author;
}
