/*
 * Shows the favorite images of the user whose id and name the parent UserCenterFragment holds, as
 * a paged list filled by FavoriteListLoader. The loader writes the request's result code and page
 * count into this class's static fields, which getListId and getPageSize hand back to the base
 * list fragment, so those values are shared by every instance and reflect the last finished load.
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

public class FavoriteListFragment extends ImageShareListFragment
{
	public static int		totalCount;
	static int		pageCount;

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater,
				container,
				savedInstanceState);
		Analytics.trackPage(getActivity(),
				"shareImage/userCenter/favorite");
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Resetting and reloading the adapter on every resume fetches the list again, so changes
		// made elsewhere show up on return.
		this.adapter.reset();
		this.adapter.reload();
	}


	@Override
	protected final int getPageSize()
	{
		return pageCount;
	}

	@Override
	protected final Loader<List<ImageDetailsProto.ImageDetails>> createLoader(int pos)
	{
		// The cast requires this fragment to be nested in a UserCenterFragment; any other parent
		// throws ClassCastException.
		String userId = ((UserCenterFragment) this
				.getParentFragment()).userId;
		String userName = ((UserCenterFragment) this
				.getParentFragment()).userName;

		return new FavoriteListLoader(this.getActivity(),
				pos, userId, userName);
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
	protected final String getShareSource()
	{
		return "FAVORITE";
	}
}
