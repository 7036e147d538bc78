/*
 * Shows the topic home list with an ad view added into the layout's adView container, and tracks a
 * page view when the view is created. The adapter is kept across view re-creation and is installed
 * both as list adapter and as scroll listener after the footer view is added. pageCount and
 * titleResId are static fields written by TopicHomeLoader, and getTitle reads titleResId.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.BaseListFragment;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import me.beldavia.utility.Analytics;

public class TopicHomeFragment extends BaseListFragment {
	
	private LinearLayout adViewContainer;
	static int pageCount = 1;
	protected TopicHomeAdapter adapter;
	static int titleResId;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.topic_home_list, container, false);
        adViewContainer = (LinearLayout) rootView.findViewById(R.id.adView);
        AdViewLayout mAdView = new AdViewLayout(getActivity(), "YOUR_AD_PLACEMENT_ID");
		adViewContainer.addView(mAdView);
		Analytics.trackPage(getActivity(), "Topic/home");
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        final ListView listView = getListView();
        listView.setDivider(null);
        // The footer is added before setListAdapter, since older platform versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(footerView);
        // The orientation constant is the value stored as the adapter's page.
        int page = getResources().getConfiguration().orientation;
        // An existing adapter is set again with its items rather than replaced; only its page
        // value is updated.
        if (adapter == null) {
            adapter = new TopicHomeAdapter(this, getActivity(), new AdapterCallbacks(this), page);
        } else {
        	adapter.setPage(page);
        };
        // The adapter also serves as scroll listener, so LoaderListAdapter implements the list
        // scroll listener interface.
        listView.setOnScrollListener(adapter);
        setListAdapter(adapter);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(getString(R.string.topic_list_title));
        setHeaderButtonVisible(false);
    }

	@Override
	protected final void refresh() {
		adapter.reload();
	}

	@Override
	protected final void onRetry(int requestType) {
		if (adapter != null) {
			adapter.reset();
		}
	}
	
	@Override
	public final String getTitle() {
		return getTitleText(titleResId);
	}
	
	public final TopicHomeAdapter getAdapter() {
		return (adapter != null ? adapter : null);
	}

}
