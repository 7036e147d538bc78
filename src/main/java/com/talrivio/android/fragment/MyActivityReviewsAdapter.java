/*
 * Binds review records into rows of a paged list owned by ActivityReviewsFragment, which supplies
 * the page count and the loaders. bindView caches row views in a ReviewViewHolder and hides rows
 * whose review id is "REVIEW_EMPTY". loadPage and reloadPage start loaders on the fragment's
 * LoaderManager with this adapter as callbacks, and onCreateLoader asks the fragment to build each
 * one.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;

import java.util.List;

import me.beldavia.protobuf.MyActivityReviewsListProto;
import me.beldavia.utility.AppUtils;

public final class MyActivityReviewsAdapter extends
        PagedListAdapter {
    final ActivityReviewsFragment fragment;
    /**
     * Screen sides sorted by length, so they are the same in either orientation. For example, 1920
     * by 1080 gives a short side of 1080 and a long side of 1920.
     */
    public int shortSide = 0;
    public int longSide = 0;
    public int loaderId_news = 0;

    @Override
    protected final void bindView(View view, Object item) {
        MyActivityReviewsListProto.MyActivityReviewsList.Review list = (MyActivityReviewsListProto.MyActivityReviewsList.Review) item;
        ReviewViewHolder holder = null;
        if (view.getTag() == null) {
            holder = new ReviewViewHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.my_activity_review_list_item);
            holder.contentView = (TextView) view.findViewById(R.id.id_ma_activity_review_list_item_content);
            holder.userView = (TextView) view.findViewById(R.id.id_ma_activity_review_list_item_user);
            holder.timeView = (TextView) view.findViewById(R.id.id_ma_activity_review_list_item_time);
            view.setTag(holder);
        } else {
            holder = (ReviewViewHolder) view.getTag();
        }

        // A REVIEW_EMPTY row collapses to GONE and takes no space. Every other row is made visible
        // again, because a recycled view may have been hidden.
        if (!"REVIEW_EMPTY".equals(list.getRevId())) {
            holder.container.setVisibility(View.VISIBLE);
            // A null field leaves the text that the recycled view held before in place.
            if (list.getRev() != null) {
                holder.contentView.setText(list.getRev());
            }

            if (list.getUserName() != null) {
                holder.userView.setText(list.getUserName());
            }

            if (list.getRevTime() != null) {
                // The review time is formatted with the fragment's activity as the context.
                holder.timeView.setText(AppUtils.formatDate(list.getRevTime(), fragment.getActivity()));
            }
        } else {
            holder.container.setVisibility(View.GONE);
        }
    }

    public MyActivityReviewsAdapter(ActivityReviewsFragment fragment,
            Activity activity, int mode, AdapterCallbacks callbacks) {

        super(activity, mode, callbacks);
        this.fragment = fragment;
        int[] screenSize = AppUtils.getScreenSize(activity);
        if (screenSize[0] < screenSize[1]) {
            shortSide = screenSize[0];
            longSide = screenSize[1];
        } else {
            shortSide = screenSize[1];
            longSide = screenSize[0];
        }
    }

    @Override
    public final int getTotalPages() {
        return fragment.getPageSize();
    }

    @Override
    public final Loader<List<MyActivityReviewsListProto.MyActivityReviewsList.Review>> onCreateLoader(int id,
            Bundle args) {
        return fragment.createLoader(id);
    }

    @Override
    public final void loadPage(int id) {
        // The id is recorded even if the fragment is detached. The loader starts only while the
        // loading view is hidden.
        loaderId_news = id;
        if (!fragment.isAdded())
            return;
        if (fragment.loadingView.getVisibility() != View.VISIBLE) {
            fragment.getLoaderManager().initLoader(id, null, this);
        }
    }

    @Override
    public final void reloadPage(int id) {
        // restartLoader drops any existing loader with this id and creates a fresh one.
        fragment.getLoaderManager().restartLoader(id, null, this);
    }

    @Override
    @SuppressLint("InflateParams")
    protected final View createItemView(int position) {
        View view;
        // No parent is passed to inflate, which is why the lint warning is suppressed above.
        view = fragment.getLayoutInflater(null)
                .inflate(R.layout.my_activity_review_list_item, null);
        return view;
    }
}
