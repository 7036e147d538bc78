/*
 * Caches the views of one download history row, found once at inflation and stored as the row's
 * tag, so rebinding skips findViewById.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class DownloadHistoryViewHolder {
	TextView version;
	TextView name;
	TextView status;
	TextView size;
	ImageView icon;
	ImageView deleteButton;
}
