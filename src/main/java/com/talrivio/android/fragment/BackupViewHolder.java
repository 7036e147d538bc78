/*
 * Caches the views of one backup row, found once at inflation and stored as the row's tag, so
 * rebinding skips findViewById.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class BackupViewHolder {
	ImageView icon;
	TextView name;
	TextView version;
	TextView size;
	CheckBox checkBox;
	TextView statusView;
	View deleteButton;

}
