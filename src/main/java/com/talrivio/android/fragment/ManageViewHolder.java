/*
 * Caches a manage row's checkbox, icon and three text views in the row tag, so rebinding skips the
 * view lookups.
 */
package com.talrivio.android.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ManageViewHolder
{

    ManageViewHolder()
    {
    }

    CheckBox checkBox;
    ImageView icon;
    TextView nameView;
    TextView sizeView;
    TextView versionView;
}
