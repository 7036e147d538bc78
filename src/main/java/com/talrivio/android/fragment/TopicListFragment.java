/*
 * Fragment that shows one topic's items in a multi-column paged grid under an ad banner. onCreate
 * works out cell and icon pixel sizes from screen width and resources. onActivityCreated reads the
 * topic id and title and wires TopicListAdapter to the list, and the adapter reads these fields
 * back when sizing cells and building loaders. The static totalCount and totalPages are shared
 * with TopicListLoader, which overwrites them on every request, so every instance sees the latest
 * values.
 */
package com.talrivio.android.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.BaseListFragment;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import me.beldavia.utility.Analytics;

public class TopicListFragment extends BaseListFragment {

	protected TopicListAdapter adapter;

	/**
	 * Written from the request's result code by TopicListLoader; getTitle passes it to
	 * getTitleText.
	 */
	static int totalCount = 0;
	/**
	 * Starts at 1 so the adapter reports one page before any load has run.
	 */
	static int totalPages = 1;

	String title;
	/**
	 * -1 means no topic id was supplied; onSaveInstanceState skips saving it in that case.
	 */
	int topicId = -1;
	int cardHeight;
	int iconHeight;
	int iconWidth;
	int itemWidth;
	private LinearLayout adContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources res = getResources();
		int screenWidth = res.getDisplayMetrics().widthPixels;
		int itemNum = res.getInteger(R.integer.topic_home_item_num);
		int totalPadding = res.getDimensionPixelSize(R.dimen.home_item_padding) * (itemNum + 1);
		int iconWidthWeight = res.getInteger(R.integer.topic_home_icon_width_weight);
		int iconHeightWeight = res.getInteger(R.integer.topic_home_icon_height_weight);
		// Example: width 1080, padding 12 and 3 columns give a padding total of 12*4=48, so item
		// width is (1080-48)/3=344 px; integer division drops any remainder.
		itemWidth = (screenWidth - totalPadding) / itemNum;

		iconWidth = itemWidth;
		// The icon keeps the height:width weight ratio; with weights 9 and 16 and width 344,
		// height is 344*9/16=193. Multiplying first limits truncation.
		iconHeight = itemWidth * iconHeightWeight / iconWidthWeight;
		int cardContentHeight = res.getDimensionPixelSize(R.dimen.topic_home_item_exhibition_card_content_height);
		// The card stacks the fixed-height content area under the icon.
		cardHeight = iconHeight + cardContentHeight;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.topic_home_list, container, false);
		adContainer = (LinearLayout) root.findViewById(R.id.adView);
		AdViewLayout adView = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
		adContainer.addView(adView);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();

		// Arguments win; saved state is read only when the fragment has no arguments.
		if (bundle != null) {
			topicId = bundle.getInt("ID", -1);
			title = bundle.getString("TITLE");

		} else if (savedInstanceState != null) {
			topicId = savedInstanceState.getInt("ID", -1);
			title = savedInstanceState.getString("TITLE");
		}
		Log.d("TopicListFragment", "id : " + topicId);

		ListView listView = getListView();
		// The footer is added before setListAdapter, since older Android versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(footerView);

		int itemNum = getResources().getInteger(R.integer.topic_home_item_num);
		// An existing adapter survives view recreation, so only its column count is refreshed from
		// the current resources.
		if (adapter == null) {
			adapter = new TopicListAdapter(TopicListFragment.this, getActivity(), itemNum, new AdapterCallbacks(this));
		} else {
			adapter.setColumns(itemNum);
		}

		adapter.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.home_item_padding));
		adapter.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.home_item_padding));
		// The adapter acts as its own item-click listener and as the list's scroll listener.
		adapter.setOnItemClickListener(adapter);
		setListAdapter(adapter);
		listView.setOnScrollListener(adapter);
		String name = title == null ? "" : title;
		Analytics.trackPage(getActivity(), "Topic/category/" + name + "/" + topicId);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (topicId != -1) {
			outState.putInt("ID", topicId);
		}
		if (title != null) {
			outState.putString("TITLE", title);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (title != null) {
			setActionBarTitle(title);
		}
		setLoading(false);
	}



	@Override
	protected final void refresh() {
		adapter.reload();
	}

	@Override
	protected final void onRetry(int type) {
		if (adapter != null) {
			// Retry ignores the type and reinitializes the whole adapter.
			adapter.init();
		}

	}

	@Override
	public final String getTitle() {
		return getTitleText(totalCount);
	}

	public final void loadIcon(ImageView imageView, String icon, int width, int height) {
		// No image load starts once the fragment is detached.
		if (isAdded()) {
			getImageLoader().displayImage(icon, imageView, width, height);
		}
	}

}
