package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import me.beldavia.layout.RobotoTextView;

final class ListItemHolder {
    public ImageView icon;
    public RobotoTextView title;
    public TextView subtitle;
    public TextView badge;
}
