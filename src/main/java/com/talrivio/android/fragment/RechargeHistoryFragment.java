/*
 * Lists the user's recharge records page by page through a RechargeHistoryAdapter, whose loaders
 * are RechargeHistoryLoader instances. The adapter is created in onActivityCreated and released in
 * onDestroyView, so the other methods check it for null. The total page count travels through the
 * static pageCount: the loader writes it and the adapter reads it through getPageCount.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.base.LoaderListAdapter;

import me.beldavia.sdk.model.RechargeRecord;

public class RechargeHistoryFragment extends BaseListFragment
{
  /**
   * Because it is static, it holds the page count of the latest load for every instance, and it
   * stays 0 until a load completes.
   */
  static int pageCount;
  private LoaderListAdapter<RechargeRecord> adapter;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.app_list, container, false);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
      super.onActivityCreated(savedInstanceState);
	  
      ListView listView = getListView();
      // The footer is added before the adapter is set, as older ListView versions require.
      listView.addFooterView(this.footerView);

    this.adapter = new RechargeHistoryAdapter(this, getActivity(), new AdapterCallbacks(this));
    setListAdapter(this.adapter);
    listView.setOnScrollListener(this.adapter);
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    setActionBarTitle(getString(R.string.recharge_hostory));
    setHeaderButtonVisible(false);
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public void onDestroyView()
  {
	super.onDestroyView();
    // The loading state is reset and the adapter dropped together with the view. Later refresh or
    // onRetry calls then see null and do nothing.
    LoaderListAdapter<RechargeRecord> app = this.adapter;
    if ( app != null) {
    	app.reset();
    	this.adapter = null;
    }
  }

  protected static int getPageCount() {
	return pageCount;
  }
  
  @Override
  protected final void refresh() {
	  if (this.adapter != null)
		  this.adapter.reload();
  }
  
  @Override
  protected final void onRetry(int flag) {
    if (this.adapter != null)
      this.adapter.reset();
    // Flag 0 hides the loading view; any other flag leaves it as it is.
    if ((flag == 0) && (this.loadingView != null))
      this.loadingView.setVisibility(View.GONE);
  }

  @Override
  public final String getTitle()
  {
    return getString(R.string.recharge_history_empty);
  }
}
