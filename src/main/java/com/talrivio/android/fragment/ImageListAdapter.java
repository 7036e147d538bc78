/*
 * Adapter for a paged grid of images whose cell size comes from the screen's shorter side. Pages
 * are fetched through loaders that the owning fragment creates, with this adapter as the loader
 * callbacks. loadPage starts a loader only while the fragment is attached and its loading view is
 * hidden; reloadPage always restarts one. bindView sizes each cell, loads the smaller image URL
 * when there is one, and attaches share and visibility listeners. A row whose id is "LIST_EMPTY"
 * gets a hidden cell instead.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;

import java.util.List;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.AppUtils;

public final class ImageListAdapter extends PagedListAdapter
{
    final ImageListFragment owner;
    /**
     * Screen width and height, ordered by size so the layout comes out the same in either
     * orientation.
     */
    public int shortSide;
    public int longSide;
    /**
     * Id of the page last requested through loadPage, stored whether or not its loader was
     * actually started.
     */
    public int loaderId;
    private DisplayImageOptions imageOptions;

    public ImageListAdapter(ImageListFragment imagelistfragment, Activity activity,
            int i, AdapterCallbacks adaptercallbacks)
    {
        super(activity, i, adaptercallbacks);
        shortSide = 0;
        longSide = 0;
        loaderId = 0;
        // The image loader caches these images both in memory and on disc.
        imageOptions = (new DisplayImageOptions.Builder()).resetViewBeforeLoading(false).cacheInMemory().cacheOnDisc().resetViewBeforeLoading().build();
        owner = imagelistfragment;
        int[] screenSize = AppUtils.getScreenSize(activity);
        // For example, 1080x1920 and 1920x1080 both give shortSide 1080 and longSide 1920.
        if (screenSize[0] < screenSize[1])
        {
            shortSide = screenSize[0];
            longSide = screenSize[1];
        } else
        {
            shortSide = screenSize[1];
            longSide = screenSize[0];
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected final View createItemView(int i)
    {
        return owner.getLayoutInflater(null).inflate(R.layout.my_activity_image_list_item, null);
    }

    @Override
    protected final void bindView(View view, Object obj)
    {
        MenuItemHolder holder;
        ImageDetailsProto.ImageDetails imagedetails;
        imagedetails = (ImageDetailsProto.ImageDetails)obj;
        // The holder is stored in the view's tag on first bind, so recycled views skip the
        // findViewById lookups.
        if (view.getTag() == null)
        {
            holder = new MenuItemHolder();
            holder.icon = (ImageView)view.findViewById(R.id.activity_image_list_item_image);
            holder.container = (LinearLayout)view.findViewById(R.id.activity_image_list_item_image_info);
            holder.title = (TextView)view.findViewById(R.id.activity_image_list_item_like_times);
            holder.arrow = (ImageView)view.findViewById(R.id.activity_image_list_item_share);
            holder.root = (RelativeLayout)view.findViewById(R.id.image_share_layout);
            holder.subtitle = (TextView)view.findViewById(R.id.activity_image_list_item_title);
            view.setTag(holder);
        } else
        {
            holder = (MenuItemHolder)view.getTag();
        }
        // The "LIST_EMPTY" placeholder row gets a hidden cell rather than content.
        if (!imagedetails.getId().equals("LIST_EMPTY"))
        {
            ViewGroup.LayoutParams rootParams = holder.root.getLayoutParams();
            int j = owner.getResources().getDimensionPixelSize(R.dimen.image_activity_item_image_height);
            // Cell width is half the short side, and the image keeps a 21:23 width-to-height
            // ratio. With shortSide 1080, k is 540 and l is 540*23/21 = 591 after integer
            // division. The root is then the dimen height j taller than the image.
            int k = shortSide / 2;
            int l = k * 23 / 21;
            rootParams.width = k;
            rootParams.height = j + l;
            holder.root.setLayoutParams(rootParams);
            holder.root.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams iconParams = holder.icon.getLayoutParams();
            iconParams.width = k;
            iconParams.height = l;
            holder.icon.setLayoutParams(iconParams);
            holder.container.setVisibility(View.GONE);
            String s;
            // Falls back to the full-size URL when no small one is set.
            if (!TextUtils.isEmpty(imagedetails.getImgUrlSmall()))
                s = imagedetails.getImgUrlSmall();
            else
                s = imagedetails.getImgUrl();
            if (!TextUtils.isEmpty(s))
            {
                // The loader is given the cell's k by l size as its target size.
                com.nostra13.universalimageloader.core.assist.ImageSize targetSize = new com.nostra13.universalimageloader.core.assist.ImageSize(k, l);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(s, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(holder.icon), imageOptions, targetSize, new LayoutVisibilityListener(this, holder.container), null);
            } else
            {
                // Cancelling keeps an earlier request for this recycled view from landing after
                // the image is cleared.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(holder.icon);
                holder.icon.setImageDrawable(null);
            }
            holder.arrow.setOnClickListener(new ImageListShareClickListener(this, imagedetails, s));
            holder.title.setText(String.valueOf(imagedetails.getLoveTimes()));
            holder.subtitle.setText(imagedetails.getImageTitle());
        } else
        {
            holder.root.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
        }
    }

    @Override
    protected final boolean isSelectable(View view, int position)
    {
        return true;
    }

    @Override
    public final int getTotalPages()
    {
        return owner.getContentType();
    }

    @Override
    public final Loader<List<ImageDetailsProto.ImageDetails>> onCreateLoader(int i, Bundle bundle)
    {
        return owner.createLoader(i);
    }

    @Override
    public final void loadPage(int i)
    {
        loaderId = i;
        // A visibility of 0 is View.VISIBLE, so no loader starts while the loading view shows.
        // initLoader reuses an existing loader with the same id.
        if (owner.isAdded() && owner.loadingView.getVisibility() != 0)
            owner.getLoaderManager().initLoader(i, null, this);
    }

    @Override
    public final void reloadPage(int i)
    {
        // restartLoader drops any existing loader for this id and starts a new one.
        owner.getLoaderManager().restartLoader(i, null, this);
    }
}
