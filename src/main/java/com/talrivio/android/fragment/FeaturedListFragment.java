/*
 * Base for list screens that show featured items as rows of images above a banner ad. The static
 * bind helpers build or reuse one view for each kind of row. A view is reused only when its id
 * equals its layout id, and its child views are kept in a holder stored as the view's tag. Every
 * image goes through loadImage, which tags the ImageView with a ToggleState and requests a size
 * based on the screen width. The adapter is created in onActivityCreated, and both the adapter and
 * the ad views are torn down in onDestroyView.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.BaseListFragment;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.util.List;

import me.beldavia.protobuf.FeaturedGroupProto;
import me.beldavia.protobuf.FeaturedProto;
import me.beldavia.utility.FeaturedLinkHandler;

public abstract class FeaturedListFragment extends BaseListFragment {
	
	protected abstract int getPageCount();
	
	/**
	 * The value is passed to getTitleText to produce this fragment's title.
	 */
	protected abstract int getLayoutMode();

	protected abstract Loader<List<FeaturedGroupProto.FeaturedGroup>> createFeaturedLoader();
    
    /**
     * Set in onActivityCreated and set to null in onDestroyView. refresh and
     * onConfigurationChanged use it directly, so they must only run while the view exists.
     */
    protected FeaturedAdapter adapter;
    /**
     * Pixel width that loadImage uses whole or halves as the requested image size. The default of
     * 320 stays when onCreate gets no display metrics.
     */
    private int screenWidth = 320;
    
    private LinearLayout adContainer;

    // Row views use their layout id as view id so recycled rows can be recognised.
    static View bindTitleView(FeaturedListFragment fragment, String title, View view) {
        TitleHolder holder;
        // A view is reused only when its id marks it as a title row. A null view, or a row of
        // another kind, gets a fresh inflation below.
        if (view != null && view.getId() == R.layout.default_title) {
            holder = (TitleHolder) view.getTag();
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new TitleHolder();
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.default_title, null);
            // Setting the layout id as the view id is what lets the check above recognise this row
            // the next time it is reused.
            view.setId(R.layout.default_title);
            holder.layout = view.findViewById(R.id.title_layout);
            holder.layout.setBackgroundResource(R.drawable.title_bg_black);
            holder.name = (TextView) view.findViewById(R.id.title_name);
            view.setTag(holder);
        }
        holder.name.setText(title);
        return view;
    }

    /**
     * Binds a row of up to two large images from list. The list must hold at least one item,
     * because the first is read unconditionally. The second slot is filled only when the layout
     * has image_2 and the list has two or more items.
     */
    static View bindLargeLandView(FeaturedListFragment fragment, List list, View view) {
        ImageRowHolder holder;
        if (view != null && view.getId() == R.layout.layout_img_large_land) {
            holder = (ImageRowHolder) view.getTag();
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new ImageRowHolder();
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_img_large_land, null);
            view.setId(R.layout.layout_img_large_land);
            holder.image1 = (ImageView) view.findViewById(R.id.image_1);
            holder.imageFg1 = (ImageView) view.findViewById(R.id.image_fg_1);
            holder.image2 = (ImageView) view.findViewById(R.id.image_2);
            holder.imageFg2 = (ImageView) view.findViewById(R.id.image_fg_2);
            holder.layout2 = view.findViewById(R.id.large_img_layout_2);
            view.setTag(holder);
        }
        // i=0 with flag false makes loadImage request the full screen width.
        fragment.loadImage(holder.image1, ((FeaturedProto.Featured) list.get(0)).getPhoto(), 0, false);
        ImageView image1 = holder.image1;
        holder.imageFg1.setOnClickListener(new ImageClickListener(fragment, image1, list));
        if (holder.image2 != null && list.size() > 1) {
            // flag true makes loadImage request half the screen width (for example 360 on a
            // 720-pixel screen) and stores true in the view's ToggleState.
            fragment.loadImage(holder.image2, ((FeaturedProto.Featured) list.get(1)).getPhoto(), 0, true);
            ImageView image2 = holder.image2;
            holder.imageFg2.setOnClickListener(new FeaturedBannerClickListener(fragment, image2, list));
            holder.layout2.setVisibility(View.VISIBLE);
        } else if (holder.image2 != null) {
            // With a single item the second slot is set to INVISIBLE, which keeps its space in the
            // row rather than collapsing it as GONE would.
            holder.layout2.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Binds one full-width image for a single featured item. A click on its foreground view goes
     * to FeaturedClickListener with that item.
     */
    static View bindLargeView(FeaturedListFragment fragment, FeaturedProto.Featured featured, View view) {
        ImageRowHolder holder;
        if (view != null && view.getId() == R.layout.layout_img_large) {
            holder = (ImageRowHolder) view.getTag();
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new ImageRowHolder();
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_img_large, null);
            view.setId(R.layout.layout_img_large);
            holder.image1 = (ImageView) view.findViewById(R.id.image_1);
            holder.imageFg1 = (ImageView) view.findViewById(R.id.image_fg_1);
            view.setTag(holder);
        }
        fragment.loadImage(holder.image1, featured.getPhoto(), 0, false);
        ImageView image1 = holder.image1;
        holder.imageFg1.setOnClickListener(new FeaturedClickListener(fragment, image1, featured));
        return view;
    }

    /**
     * Opens the item only when the ImageView carries a tag, which loadImage always sets. A tag
     * that is not a ToggleState makes the cast throw ClassCastException.
     */
    static void openFeatured(FeaturedListFragment fragment, ImageView view, FeaturedProto.Featured featured) {
        if ((ToggleState) view.getTag() != null) {
            FeaturedLinkHandler.openFeatured(fragment.getActivity(), featured, false);
        }
    }

    /**
     * Binds two or three small images. The list needs at least two entries, because index 1 is
     * read unconditionally. The third slot is used only when the layout has image_fg_3 and the
     * list holds more than two items.
     */
    static View bindSmallLandView(FeaturedListFragment fragment, List list, View view) {
        ImageRowHolder holder;
        if (view != null && view.getId() == R.layout.layout_img_small_land) {
            holder = (ImageRowHolder) view.getTag();
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new ImageRowHolder();
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_img_small_land, null);
            view.setId(R.layout.layout_img_small_land);
            holder.image1 = (ImageView) view.findViewById(R.id.image_1);
            holder.image2 = (ImageView) view.findViewById(R.id.image_2);
            holder.image3 = (ImageView) view.findViewById(R.id.image_3);
            holder.imageFg1 = (ImageView) view.findViewById(R.id.image_fg_1);
            holder.imageFg2 = (ImageView) view.findViewById(R.id.image_fg_2);
            holder.imageFg3 = (ImageView) view.findViewById(R.id.image_fg_3);
            view.setTag(holder);
        }
        ImageView image1 = holder.image1;
        ImageView image2 = holder.image2;
        // A null item or photo skips loadImage, so on a recycled row that ImageView keeps its
        // previous drawable and tag.
        if (list.get(0) != null && ((FeaturedProto.Featured) list.get(0)).getPhoto() != null) {
            // i=1 makes loadImage request half the screen width, whatever the flag.
            fragment.loadImage(image1, ((FeaturedProto.Featured) list.get(0)).getPhoto(), 1, false);
        }
        if (list.get(1) != null && ((FeaturedProto.Featured) list.get(1)).getPhoto() != null) {
            fragment.loadImage(image2, ((FeaturedProto.Featured) list.get(1)).getPhoto(), 1, false);
        }
        holder.imageFg1.setOnClickListener(new ImageClickListener(fragment, image1, list));
        holder.imageFg2.setOnClickListener(new FeaturedBannerClickListener(fragment, image2, list));
        if (holder.imageFg3 != null && list.size() > 2) {
            ImageView image3 = holder.image3;
            if (list.get(2) != null && ((FeaturedProto.Featured) list.get(2)).getPhoto() != null) {
                fragment.loadImage(image3, ((FeaturedProto.Featured) list.get(2)).getPhoto(), 1, false);
            }
            // The third click listener is set even when item 2 or its photo is null and no image
            // was loaded.
            holder.imageFg3.setOnClickListener(new SmallLandThirdClickListener(fragment, image3, list));
        }
        return view;
    }

    /**
     * The same two-image binding as bindSmallLandView, for the layout_img_small row with no third
     * slot. The list still needs at least two entries.
     */
    static View bindSmallView(FeaturedListFragment fragment, List list, View view) {
        ImageRowHolder holder;
        if (view != null && view.getId() == R.layout.layout_img_small) {
            holder = (ImageRowHolder) view.getTag();
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new ImageRowHolder();
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_img_small, null);
            view.setId(R.layout.layout_img_small);
            holder.image1 = (ImageView) view.findViewById(R.id.image_1);
            holder.image2 = (ImageView) view.findViewById(R.id.image_2);
            holder.imageFg1 = (ImageView) view.findViewById(R.id.image_fg_1);
            holder.imageFg2 = (ImageView) view.findViewById(R.id.image_fg_2);
            view.setTag(holder);
        }
        ImageView image1 = holder.image1;
        ImageView image2 = holder.image2;
        if (list.get(0) != null && ((FeaturedProto.Featured) list.get(0)).getPhoto() != null) {
            fragment.loadImage(image1, ((FeaturedProto.Featured) list.get(0)).getPhoto(), 1, false);
        }
        if (list.get(1) != null && ((FeaturedProto.Featured) list.get(1)).getPhoto() != null) {
            fragment.loadImage(image2, ((FeaturedProto.Featured) list.get(1)).getPhoto(), 1, false);
        }
        holder.imageFg1.setOnClickListener(new ImageClickListener(fragment, image1, list));
        holder.imageFg2.setOnClickListener(new FeaturedBannerClickListener(fragment, image2, list));
        return view;
    }

    /**
     * Reads the display width once, before any row is bound, so every loadImage call sizes against
     * it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        
        if (displayMetrics != null)
            this.screenWidth = displayMetrics.widthPixels;
    }
    
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        final View view = inflater.inflate(R.layout.featured_list_layout, container, false);
        
        adContainer = (LinearLayout) view.findViewById(R.id.adView);
        
        // A new ad view is added each time the view is created. onDestroyView removes it, so ad
        // views do not pile up when the view is recreated.
        AdViewLayout adViewLayout = new AdViewLayout(getActivity(), "YOUR_AD_PLACEMENT_ID");
        adContainer.addView(adViewLayout);
        
        return view;
    }

	/**
	 * Sets up the adapter once the activity exists, since the adapter is built with it. The
	 * adapter also serves as the list's scroll listener.
	 */
	@Override
	public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        
        final ListView listView = getListView();
        listView.setDivider(null);
        adapter = new FeaturedAdapter(this, getActivity(), new AdapterCallbacks(this));
        setListAdapter(adapter);
        listView.setOnScrollListener(adapter);
    }

    @Override
    protected final void refresh() {
        adapter.reload();
    }

    /**
     * Calls the static FeaturedAdapter.clearCache, but only while an adapter instance exists.
     */
    @Override
    protected final void onRetry(int position) {
        if (adapter != null)
            FeaturedAdapter.clearCache();
    }

    @Override
    public void onListItemClick(ListView listView, View view, int i, long l) {
    }

    @Override
    public final String getTitle()
    {
        return getTitleText(getLayoutMode());
    }

    @Override
    public void onResume() {
    	super.onResume();
        // Rebinds the visible rows when the fragment resumes. The adapter is null here if the view
        // has been destroyed.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared cache and dropping the adapter means the next onActivityCreated
        // starts with a new adapter.
        if (adapter != null) {
            FeaturedAdapter.clearCache();
            adapter = null;
        }
        if (adContainer != null) {
        	adContainer.removeAllViews();
        	adContainer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tags the view with a new ToggleState, clears its drawable, then requests url with one
     * computed size passed as both displayImage dimensions. The size is half of screenWidth when
     * flag is true or i is nonzero, and the full width otherwise. With screenWidth 720, (i=0,
     * false) gives 720, while (i=1, false) or (i=0, true) gives 360.
     */
    final void loadImage(ImageView imageView, String url, int i, boolean flag)
    {
        // The tag is set before the isAdded check, so openFeatured responds to this view even when
        // the request below is skipped.
        imageView.setTag(new ToggleState(this, flag));
        // Clearing the drawable first stops a recycled row from showing the previous item's image
        // before the new one arrives.
        imageView.setImageDrawable(null);
        if(flag || i != 0)
        	i = screenWidth / 2;
        else
        	i = screenWidth;
        if(isAdded())
            getImageLoader().displayImage(url, imageView, i, i);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Needs a live adapter. The orientation is read back from resources rather than taken from
        // newConfig.
        adapter.orientation = getResources().getConfiguration().orientation;
    }
}
