package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.FeaturedProto;
import me.beldavia.protobuf.SearchRecommendProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.FeaturedLinkHandler;

final class SearchItemClickListener implements View.OnClickListener {
	final SearchRecommendAdapter adapter;
	final SearchRecommendProto.SearchRecommend.SearchRecommendItem item;

	SearchItemClickListener(SearchRecommendAdapter adapter, SearchRecommendProto.SearchRecommend.SearchRecommendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.hideKeyboard(v);

		FeaturedProto.Featured featured = new FeaturedProto.Featured();
		featured.setLinkType(item.getLinkType());
		featured.setLink(item.getLink());
		featured.setTitle(item.getKey());
		// Link type 18 treats link as a query string and runs a new search in the parent
		// SearchFragment. Nothing happens, and nothing is tracked, when there is no parent.
		if (item.getLinkType() == 18) {
			SearchFragment searchFragment = ((SearchFragment) adapter.fragment.getParentFragment());
			if (searchFragment != null) {
				AppUtils.startSearch(searchFragment, item.getLink());
				Analytics.trackEvent(adapter.fragment.getActivity(), "search_home", "search_results", item.getKey(), 1L);
			}
		} else {
			// Every other type is opened. Only the five listed types are tracked, so other types
			// open without an analytics event.
			FeaturedLinkHandler.openFeatured(adapter.fragment.getActivity(), featured, false);
			switch (featured.getLinkType()) {
			case 7: // list
				Analytics.trackEvent(adapter.fragment.getActivity(), "search_home", "list", item.getKey(), 1L);
				break;
			case 11: // category
				Analytics.trackEvent(adapter.fragment.getActivity(), "search_home", "category", item.getKey(), 1L);
				break;
			case 15: // topic
				Analytics.trackEvent(adapter.fragment.getActivity(), "search_home", "topic", item.getKey(), 1L);
				break;
			case 17: // must have
				Analytics.trackEvent(adapter.fragment.getActivity(), "search_home", "must_have", item.getKey(), 1L);
				break;
			case 1: // details
				Analytics.trackEvent(adapter.fragment.getActivity(), "search_home", "detail", item.getKey(), 1L);
				break;
			}
		}

	}
}
