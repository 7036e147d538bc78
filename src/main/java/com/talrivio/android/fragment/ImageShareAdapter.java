/*
 * Binds image records into fixed-size thumbnail cells of a paged list and hands page loading to
 * the owning image-share fragment. The constructor fixes one thumbnail size from the screen size
 * and orientation. bindView applies that size to every cell, asks the fragment to display the
 * image, and wires the share icon to a ShareClickListener. loadPage and reloadPage start loaders
 * on the fragment's LoaderManager with this adapter as callbacks, and onCreateLoader asks the
 * fragment to build each one.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;

import java.util.List;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.AppUtils;

public final class ImageShareAdapter extends PagedListAdapter {
    final ImageShareListFragment fragment;
    /**
     * Thumbnail size in pixels. It is set once in the constructor and applied to every bound cell.
     */
    public int thumbWidth = 0;
    public int thumbHeight = 0;
    /**
     * Holds the last page id requested. It is stored even when the fragment is detached and
     * nothing loads.
     */
    public int loaderId_news = 0;

    @Override
    protected final void bindView(View view, Object item) {
        ImageDetailsProto.ImageDetails detail = (ImageDetailsProto.ImageDetails) item;
        ImageShareViewHolder holder = null;
        // A freshly inflated view has no tag, so its children are looked up once and cached in a
        // holder that recycled views reuse.
        if (view.getTag() == null) {
            holder = new ImageShareViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.image_share_img);
            holder.likeTimes = (TextView) view.findViewById(R.id.share_like_times);
            holder.shareIcon = (ImageView) view.findViewById(R.id.share_icon);
            holder.layout = (RelativeLayout) view.findViewById(R.id.image_share_layout);
            view.setTag(holder);
        } else {
            holder = (ImageShareViewHolder) view.getTag();
        }
        // Both the cell and its image are forced to the thumbnail size, so recycled cells stay
        // uniform.
        ViewGroup.LayoutParams layoutThumbParams = holder.layout.getLayoutParams();
        layoutThumbParams.width = thumbWidth;
        layoutThumbParams.height = thumbHeight;
        holder.layout.setLayoutParams(layoutThumbParams);
        ViewGroup.LayoutParams layoutImageParams = holder.image.getLayoutParams();
        layoutImageParams.width = layoutThumbParams.width;
        layoutImageParams.height = layoutThumbParams.height;
        holder.image.setLayoutParams(layoutImageParams);

        // The small URL is preferred. A null or empty small URL falls back to the full-size URL,
        // which is loaded at the same thumbnail size.
        if (detail.getImgUrlSmall() == null
                || detail.getImgUrlSmall().length() == 0) {
            ImageShareListFragment.displayImage(fragment,
                    detail.getImgUrl(), holder.image,
                    layoutThumbParams.width, layoutThumbParams.height);
        } else {
            ImageShareListFragment.displayImage(fragment,
                    detail.getImgUrlSmall(), holder.image, layoutThumbParams.width,
                    layoutThumbParams.height);
        }
        // A new listener is set on each bind, so a recycled view shares the record it shows now,
        // not the one it held before.
        holder.shareIcon.setOnClickListener(new ShareClickListener(this, detail));
        holder.likeTimes.setText(String.valueOf(detail.getLoveTimes()));
    }

    public ImageShareAdapter(ImageShareListFragment fragment,
            Activity activity, int mode, AdapterCallbacks callbacks) {
        super(activity, mode, callbacks);
        this.fragment = fragment;
        int[] screenSize = AppUtils.getScreenSize(activity);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        // Example for a portrait screen of 1080 by 1920: the thumbnail is 540 by 480. For a
        // landscape screen of 1920 by 1080: the width is 1080/3 = 360, and the height is
        // 1080*1080/(1920*6) = 1166400/11520, truncated to 101.
        if (fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            thumbWidth = screenWidth / 2;
            thumbHeight = screenHeight / 4;
        } else {
            thumbWidth = screenHeight / 3;
            thumbHeight = screenHeight * screenHeight / (screenWidth * 6);
        }
    }

    @Override
    protected final boolean isSelectable(View view, int position) {
        return true;
    }

    @Override
    public final int getTotalPages() {
        return fragment.getPageSize();
    }

    @Override
    public final Loader<List<ImageDetailsProto.ImageDetails>> onCreateLoader(int id, Bundle args) {
        return fragment.createLoader(id);
    }

    @Override
    public final void loadPage(int id) {
        loaderId_news = id;
        if (!fragment.isAdded())
            return;
        // The loader starts only while the loading view is hidden. A request that arrives while it
        // is shown is dropped.
        if (fragment.loadingView.getVisibility() != View.VISIBLE) {
            fragment.getLoaderManager().initLoader(id, null, this);
        }
    }

    @Override
    public final void reloadPage(int id) {
        fragment.getLoaderManager().restartLoader(id, null, this);
    }

    @Override
    @SuppressLint("InflateParams")
    protected final View createItemView(int position) {
        View view;
        // Inflating without a parent drops the root's XML layout params, and the annotation
        // silences the lint warning about it.
        view = fragment.getLayoutInflater(null)
                .inflate(R.layout.imageshare_list_item, null);
        return view;
    }
}
