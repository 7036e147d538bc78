/*
 * Binds RechargeRecord rows for RechargeHistoryFragment and starts page loads through the
 * fragment's LoaderManager. The loader id also serves as the page number, because onCreateLoader
 * passes it straight to RechargeHistoryLoader. getView recycles rows through a
 * RechargeHistoryViewHolder kept in the view tag, then fills the title, summary, date and time
 * from the record.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.LoaderListAdapter;

import java.util.List;

import me.beldavia.sdk.model.RechargeRecord;
import me.beldavia.utility.AppUtils;

public final class RechargeHistoryAdapter extends LoaderListAdapter<RechargeRecord>
{
  final RechargeHistoryFragment fragment;

  public RechargeHistoryAdapter(RechargeHistoryFragment fragment, Activity activity, AdapterCallbacks callbacks)
  {
    super(activity, callbacks);
    this.fragment = fragment;
  }

  @Override
  public final int getPageCount() {
    // Reads the fragment's static page count, which RechargeHistoryLoader writes.
    return RechargeHistoryFragment.getPageCount();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    RechargeHistoryViewHolder holder;
    // New rows are inflated against parent without being attached, so their layout params come
    // from the list.
    if (convertView == null) {
      convertView = fragment.getLayoutInflater(null).inflate(R.layout.recharge_history_item, parent, false);
      holder = new RechargeHistoryViewHolder();
      holder.title = ((TextView)convertView.findViewById(R.id.title));
      holder.summary = ((TextView)convertView.findViewById(R.id.summary));
      holder.date = ((TextView)convertView.findViewById(R.id.date));
      holder.time = ((TextView)convertView.findViewById(R.id.time));

      convertView.setTag(holder);
    }
    else {
      holder = (RechargeHistoryViewHolder)convertView.getTag();
    }

    RechargeRecord record = (RechargeRecord)getItem(position);
    // Records with gift coins above 0 get the gift title formatted with that amount; all others
    // get the plain title with their coin count.
    if (record.getGiftCoins() > 0) {
      String title = fragment.getString(R.string.recharge_hostory_title_gift, new Object[] { Integer.valueOf(record.getGiftCoins()) });
      holder.title.setText(title);
    } else {
      String title = fragment.getString(R.string.recharge_hostory_title, new Object[] { Integer.valueOf(record.getCoins()) });
      holder.title.setText(title);
    }
    
    // The format arguments are the price as a Float, then the currency, then the payment method,
    // in that order.
    String summary = fragment.getString(R.string.recharge_hostory_summary, new Object[] { Float.valueOf(record.getPrice()), record.getCurrency(), record.getPaymentMethod() });
    holder.summary.setText(summary);
    
    // Index 0 of the result is shown as the date and index 1 as the time.
    String[] dateTime = AppUtils.formatDateTime(fragment.getActivity(), record.getTime());
    holder.date.setText(dateTime[0]);
    holder.time.setText(dateTime[1]);

    return convertView;
  }

  @Override
  public final Loader<List<RechargeRecord>> onCreateLoader(int id, Bundle args)
  {
    // The id is the page number here, so initLoader(2) creates a loader for page 2.
    return new RechargeHistoryLoader(fragment.getActivity(), id);
  }

  @Override
  public final void initLoader(int i)
  {
    // No load starts while the fragment's error view is visible; restartLoad has no such check.
    if (fragment.errorView.getVisibility() != View.VISIBLE)
      fragment.getLoaderManager().initLoader(i, null, this);
  }

  @Override
  public final void restartLoader(int i)
  {
    fragment.getLoaderManager().restartLoader(i, null, this);
  }
}
