/*
 * Lists the reviews of one activity under a header image whose URL comes from the imgUrl argument.
 * Pages are loaded by ReviewListLoader with the activity id from the base class. The page size and
 * content type come from static fields shared by all instances.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.beldavia.protobuf.MyActivityReviewsListProto;
import me.beldavia.utility.Analytics;

public class ReviewListFragment extends ActivityReviewsFragment {
    
    public static int loaderId;
    static int totalCount;
    private String imageUrl;
    static long lastUpdateMillis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        Bundle args = this.getArguments();
        if (args != null) {
            imageUrl = args.getString("imgUrl");
        }

        return view;
    }
    
    @Override
    protected final String getHeaderImageUrl() {
        // null when there are no arguments or they lack imgUrl.
        return imageUrl;
    }
    
    @Override
    protected final int getPageSize() {
        // Uses the static totalCount as page size, so every instance sees the same value.
        return totalCount;
    }
    
    @Override
    protected final Loader<List<MyActivityReviewsListProto.MyActivityReviewsList.Review>> createLoader(int index) {
        return new ReviewListLoader(getActivity(), index, getActivityId());
    }
    
    @Override
    protected final int getContentType() {
        return loaderId;
    }
    
    @Override
    protected final void showList() {
        super.showList();
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // The load-more view stays visible after each page is shown, as in the image browse list.
        loadingMoreView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackPage(getActivity(), "functions/home/functionscommentlist");
    }

}
