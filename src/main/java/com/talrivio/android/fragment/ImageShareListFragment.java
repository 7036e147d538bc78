/*
 * Shows a paged list of image records in list mode in portrait and grid mode in landscape, and
 * hosts an ad view. Concrete subclasses supply the loader, page size, title id and analytics
 * source. One ImageShareAdapter is kept across view recreations and is reset in onDestroyView.
 * Tapping an item opens its details through shareImage. The share icon starts a ThumbnailShareTask
 * whose result reaches ShareResultHandler. The sharing flag, set by ShareClickListener and cleared
 * by that handler, stops a second share from starting meanwhile.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseListFragment;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.io.File;
import java.util.List;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

public abstract class ImageShareListFragment extends
        BaseListFragment {

    protected ImageShareAdapter adapter;
    protected LinearLayout adContainer;
    /**
     * The running share task. It is cancelled and dropped in onDestroyView.
     */
    ThumbnailShareTask shareTask;
    /**
     * Receives share results. It is created in onCreateView when absent and nulled in
     * onDestroyView.
     */
    ShareResultHandler handler;
    /**
     * True from a share click until ShareResultHandler processes the result. While it is set,
     * further share clicks do nothing.
     */
    boolean sharing = false;
    private final int noStorageCode = 403;
    private final int networkErrorCode = 404;

    protected abstract Loader<List<ImageDetailsProto.ImageDetails>> createLoader(int id);

    /**
     * Compared against "SHARED", "FAVORITE" and "HOMELIST" to choose the analytics event. Any
     * other value records none.
     */
    protected abstract String getShareSource();

    /**
     * Returned by the adapter as its getTotalPages result.
     */
    protected abstract int getPageSize();

    protected abstract int getListId();

    static void displayImage(ImageShareListFragment fragment, String url, ImageView view, int width,
            int height) {
        // Skipped while the fragment isn't attached, so no image load starts for a detached
        // fragment.
        if (fragment.isAdded()) {
            fragment.getImageLoader().displayImage(url, view, width, height);
        }
    }

    // Writes the cached bitmap of the url to the file; false when nothing is cached.
    static boolean saveImage(ImageShareListFragment fragment, File file, String url) {
        Bitmap bitmap = fragment.getImageLoader().getBitmap(url);
        boolean saved;
        if (bitmap == null) {
            saved = false;
        } else {
            AppUtils.saveBitmap(bitmap, file);
            saved = true;
        }
        return saved;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.imageshare_list, container, false);
        // An existing handler is kept, so a recreated view reuses it until onDestroyView clears
        // it.
        if (handler == null) {
            handler = new ShareResultHandler(this);
        }
        adContainer = (LinearLayout)view.findViewById(R.id.adView);
        AdViewLayout adv = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
        adContainer.addView(adv);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        emptyText.setText(R.string.no_share_images);
        ListView listView = getListView();
        // A zero-height, non-clickable header and the base class's footer are added to the list.
        View headerView = new View(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0);
        headerView.setLayoutParams(layoutParams);
        headerView.setClickable(false);
        headerView.setOnClickListener(null);
        headerView.setBackgroundColor(getResources()
                .getColor(R.color.background_default));
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // Portrait selects list mode and any other orientation selects grid mode. onResume applies
        // the same rule again.
        int mode = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                        AppConfig.viewModeList : AppConfig.viewModeGrid;
        // The adapter is built only once, with 8 dp spacing converted to pixels. Later view
        // recreations only reattach it.
        if (adapter == null) {
            adapter = new ImageShareAdapter(this, getActivity(), mode,
                    new AdapterCallbacks(this));
            int marginDp8 = AppUtils.dipToPx(getActivity(), 8.0F);
            adapter.setHorizontalSpacing(marginDp8);
            adapter.setVerticalSpacing(marginDp8);

        }
        setListAdapter(adapter);
        // The adapter also serves as the list's scroll listener and dispatches item clicks.
        listView.setOnScrollListener(adapter);
        adapter.setOnItemClickListener(new ImageItemClickListener(this));
    }

    public void shareImage(ImageDetailsProto.ImageDetails detail) {
        // Records one analytics event chosen by the share source, then always opens the details.
        // An unknown source opens them with no event.
        if ("SHARED".equals(getShareSource()))
            Analytics.trackEvent(getActivity(), "userCenter",
                    "shared/imageDetail", detail.getImgUrlSmall(), 1L);

        else if ("FAVORITE".equals(getShareSource()))
            Analytics.trackEvent(getActivity(), "userCenter",
                    "favorite/imageDetail", detail.getImgUrlSmall(), 1L);
        else if ("HOMELIST".equals(getShareSource()))
            Analytics.trackEvent(getActivity(), "shareImage/home", "imageDetail",
                    detail.getImgUrlSmall(), 1L);

        AppUtils.openImageDetails(getActivity(), detail);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // The orientation may have changed while the fragment was paused, so the columns are
            // reset and the list is redrawn.
            int mode = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                    AppConfig.viewModeList : AppConfig.viewModeGrid;
            adapter.setColumns(mode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Resetting the adapter, removing the ad view, cancelling any share and dropping the
            // handler leave nothing tied to the destroyed view.
            adapter.init();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        if (shareTask != null) {
            shareTask.cancelTask();
            shareTask = null;
        }
        handler = null;
    }

    @Override
    protected final void refresh() {
        if (adapter != null) {
            // Does nothing before the adapter exists.
            adapter.reload();
        }
    }

    @Override
    protected final void onRetry(int code) {
        errorView.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.init();
        }

    }

    @Override
    public final String getTitle() {
        return getTitleText(getListId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape picks grid mode and every other orientation picks list mode, then the list is
        // redrawn with the new column setting.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.setColumns(AppConfig.viewModeGrid);
        } else {
            adapter.setColumns(AppConfig.viewModeList);
        }
        adapter.notifyDataSetChanged();
    }

}
