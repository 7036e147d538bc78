/*
 * Holds the four text views of one recharge history row for reuse by RechargeHistoryAdapter.
 */
package com.talrivio.android.fragment;

import android.widget.TextView;

final class RechargeHistoryViewHolder
{
  TextView title;
  TextView summary;
  TextView date;
  TextView time;
}
