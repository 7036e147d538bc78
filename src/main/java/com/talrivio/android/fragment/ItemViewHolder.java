package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemViewHolder
{

    TextView appName, zeroSize, appSize, totalCurrent, percentText, versionChange, updateTime, changeLog;
    ImageView icon, actionButton, deleteButton, popupButton;
    LinearLayout downingGroup, itemLayout;
    ProgressBar progressBar;
    RelativeLayout popLayout;
}
