/*
 * Shows category rows in a list below an ad view, builds a new CategoryListAdapter each time the
 * activity is created, and passes row clicks to CategoryClickListener. Icons load at a square size
 * read once in onCreate. Subclasses give the category type, source and a loader of ItemStatus
 * lists. convertCategories turns protobuf categories into those rows.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.beldavia.protobuf.CategoryListProto;

public abstract class CategoryFragment extends BaseListFragment {

	/**
	 * Valid only between onActivityCreated and onDestroyView, which sets it to null.
	 */
	protected CategoryListAdapter adapter;

    private int iconSize;
    private LinearLayout adContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // One dimension is used as both width and height of every icon.
        iconSize = getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
	    View v = inflater.inflate(R.layout.app_category_list, container, false);
        adContainer = (LinearLayout) v.findViewById(R.id.adView);
        AdViewLayout AdView = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
        adContainer.addView(AdView);

        return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		final ListView list = getListView();
		list.setBackgroundResource(R.color.category_list_background);

		// The footer is added before setListAdapter, which older platforms require.
		list.addFooterView(footerView);

		// Unlike BaseExtraAppListFragment, a new adapter is always made here, so previously loaded rows
		// are not carried over.
		adapter = new CategoryListAdapter(this, getActivity(), new AdapterCallbacks(this));
		
		setListAdapter(adapter);
		
		list.setOnScrollListener(adapter);

        adapter.setItemClickListener(new CategoryClickListener(this));
	}

	@Override
	protected final void refresh() {
        // No null check: this must only run while the view exists, or adapter is null.
        adapter.refresh();
	}

	@Override
	protected final void onRetry(int columns) {
		if (this.adapter != null) {
            this.adapter.clearCache();
		}
	}

	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter here means the next onActivityCreated starts with an empty one.
        adapter = null;
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
    }

	@Override
    public void onResume() {
        super.onResume();
	}

	@Override
    public void onPause() {
        super.onPause();
	}

	protected abstract int getCategoryType();

	@Override
	public final String getTitle() {
        return getTitleText(getCategoryType());
	}

	/**
	 * Keeps the input order and copies the id into status, the name into subtitle and the icon
	 * into title. An empty input gives an empty list.
	 */
	protected static List<ItemStatus> convertCategories(List<CategoryListProto.CategoryList.Category> input) {
		List<ItemStatus> output = new ArrayList<ItemStatus>();
		Iterator<CategoryListProto.CategoryList.Category> iter = input.iterator();
		for (; iter.hasNext();) {
			CategoryListProto.CategoryList.Category category = iter.next();

			ItemStatus status = new ItemStatus();
			status.status = category.getId();
			status.subtitle = category.getName();
			status.title = category.getIcon();
			output.add(status);
		}
		return output;
	}

	/**
	 * Does nothing once detached; otherwise the image loads at iconSize by iconSize.
	 */
	public final void loadIcon(ImageView imageView, String imageUrl) {
		if(!isAdded()){
			return;
		}
		
		getImageLoader().displayImage(imageUrl, imageView, this.iconSize, this.iconSize);
	}

	protected abstract int getSource();

	/**
	 * The loader supplies rows already in ItemStatus form, such as those from convertCategories.
	 */
	protected abstract Loader<List<ItemStatus>> createLoader(int id);
}
