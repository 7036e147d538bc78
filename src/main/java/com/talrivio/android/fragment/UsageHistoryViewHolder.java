/*
 * Holds the title, summary, date and time views of one history row, kept in the row's tag by
 * UsageHistoryAdapter.
 */
package com.talrivio.android.fragment;

import android.widget.TextView;

final class UsageHistoryViewHolder {
	TextView title;
	TextView summary;
	TextView date;
	TextView time;
}
