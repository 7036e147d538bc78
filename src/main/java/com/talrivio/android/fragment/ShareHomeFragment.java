/*
 * Shows the paged list of shared images on the home screen, filtered by a type spinner and a sort
 * spinner. The two selection listeners write typeIndex and sortIndex and call reloadList.
 * createLoader passes the current pair to ShareImageListLoader, which stores the request's result
 * code and page count in this class's static totalCount and pageCount for getListId and
 * getPageSize.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.Analytics;

public class ShareHomeFragment extends ImageShareListFragment
{
	public static int totalCount;
	static int pageCount;
	int typeIndex;
	int sortIndex;
	private Spinner typeSpinner;
	private Spinner sortSpinner;

	public ShareHomeFragment()
	{
		// These start values match the spinner selections made in onCreateView (0 and 1), so the
		// first selection callbacks see no change.
		this.typeIndex = 0; // Shared
		this.sortIndex = 1; // Newest
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{

		View view = super.onCreateView(
				inflater,
				container,
				savedInstanceState);
		View layout = view.findViewById(R.id.head);
		layout.setVisibility(View.VISIBLE);
		typeSpinner = (Spinner) view.findViewById(R.id.spinner1);
		sortSpinner = (Spinner)	view.findViewById(R.id.spinner2);
		typeSpinner.setSelection(0);
		sortSpinner.setSelection(1);
		typeSpinner.setOnItemSelectedListener(
				new HomeTypeSelectedListener(this));
		sortSpinner.setOnItemSelectedListener(
				new HomeSortSelectedListener(this));
		Analytics.trackPage(getActivity(),
				"shareImage/"+buildTabPath(typeIndex,sortIndex));
		
		return view;

	}

	@Override
	public final void shareImage(ImageDetailsProto.ImageDetails imageDetails)
	{
		super.shareImage(imageDetails);
		// ImageApi.recordImageClick runs on a new thread so it stays off the main thread.
		new Thread(new ShareTrackRunnable(this, imageDetails)).start();
	}

	@Override
	protected final int getPageSize()
	{
		return pageCount;
	}

	@Override
	protected final Loader<List<ImageDetailsProto.ImageDetails>> createLoader(
			int pos)
	{
		return new ShareImageListLoader(getActivity(),
				pos,
				typeIndex,
				sortIndex);
	}

	@Override
	protected final int getListId()
	{
		return totalCount;
	}

	@Override
	protected final void showList()
	{
		super.showList();
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume()
	{
        super.onResume();
	}
	
	public final void reloadList()
	{
		// Loaders with ids 1 to the last known pageCount are destroyed, so pages fetched for the
		// previous type and sort are dropped before the adapter reloads.
		for (int i = 1; i <= pageCount; i++)
		{
			this.getLoaderManager().destroyLoader(i);
		}
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		this.adapter.reset();
		this.adapter.notifyDataSetChanged();
		this.adapter.reload();

	}

	@Override
	protected final String getShareSource()
	{
		return "HOMELIST";
	}

	/**
	 * Maps the two indexes to path parts, e.g. type 0 and sort 2 give "shared/best". An index with
	 * no case leaves its part null, which concatenation prints as "null", e.g. "null/newest" for
	 * type 2.
	 */
	static String buildTabPath(int oldTypeIndex, int oldSortIndex)
	{
		String category = null;
		String sort = null;
		switch(oldTypeIndex)
		{
		case 0:
			category = "shared";
			break;
		case 1:
			category = "featured";
			break;	
		}
		switch(oldSortIndex)
		{
		case 0:
			sort = "popular";
			break;
		case 1:
			sort = "newest";
			break;
		case 2:
			sort = "best";
			break;	
		}
		return category + "/" + sort;		
	}
}
