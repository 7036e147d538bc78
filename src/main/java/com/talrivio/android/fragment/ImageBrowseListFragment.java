/*
 * Shows a paged list of images for one activity, with a sort that can be changed while the screen
 * is open. Pages come from ImageBrowseListLoader, which also writes the static totalCount and
 * pagesCount that this fragment reports to its base class. Each tapped image is counted on a new
 * thread by ImageBrowseViewStatsTask.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.Analytics;

public class ImageBrowseListFragment extends ImageListFragment {
        
    private int sortType = 0;
    private int filterType = 0;
    /**
     * Stays "0" without arguments. A Bundle that lacks ActivityId makes it null, and null is
     * passed on to the loader as is.
     */
    private String activityId = "0";
    public static int totalCount;
    /**
     * Static and written by the loader whenever a page holds images, so all instances share the
     * last value.
     */
    static int pagesCount;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        Bundle args = this.getArguments();
        if (args != null) {
            activityId = args.getString("ActivityId");
        }
        setHasOptionsMenu(true);
        
        return view;
    }

    @Override
    protected final String getPageName() {
        return "functions_home_picshowlistpage";
    }
    
    @Override
    protected final int getContentType() {
        // Reports the page count from the last non-empty page, or 0 before one loads.
        return pagesCount;
    }
    
    @Override
    protected final Loader<List<ImageDetailsProto.ImageDetails>> createLoader(int pageIndex) {
        // filterType is never changed here, so every request uses filter 0.
        return new ImageBrowseListLoader(this.getActivity(), activityId, String.valueOf(sortType), String.valueOf(filterType), pageIndex);
    }
    
    @Override
    public final void onImageClicked(ImageDetailsProto.ImageDetails item) {
        super.onImageClicked(item);
        new Thread(new ImageBrowseViewStatsTask(this, item)).start();
    }
    
    @Override
    protected final int getTitleResId() {
        return totalCount;
    }
    
    @Override
    protected final void showList() {
        super.showList();
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // Unlike the home list, the load-more view stays visible here, since this list is paged.
        loadingMoreView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackPage(getActivity(), "functions/home/picturebrowselist");
    }
    
    // reload the list with the new sort type
    public final void setSortType(int index) {
        // Old rows are cleared and page 1 is loaded again in the new order, so results of the
        // previous sort are not kept.
        sortType = index;
        // sortType is set before the reload, so any loader that createLoader builds afterwards
        // carries the new order.
        imageAdapter.clear();
        imageAdapter.reset();
        imageAdapter.notifyDataSetChanged();
        imageAdapter.reload();
    }
    
}
