/*
 * Holds the views of one inflated app row, stored as the row's tag so a reused row skips lookups.
 */
package com.talrivio.android.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SyncAppViewHolder {
    TextView nameView;
    TextView versionView;
    TextView sizeView;
    ImageView icon;
    CheckBox checkBox;
}
