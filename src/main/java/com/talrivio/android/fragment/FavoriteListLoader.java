/*
 * Fetches one page of a user's favorite images in the background for FavoriteListFragment.
 * loadItems sends the user id, the name and the page number to the "image/user/keep" request. It
 * stores the request's result code in FavoriteListFragment.totalCount and, only when the reply
 * holds at least one image, the page count in FavoriteListFragment.pageCount.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.ImageUserKeepListLoader;
import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.protobuf.ImageUserKeepListProto;

public final class FavoriteListLoader extends BaseAsyncLoader<ImageDetailsProto.ImageDetails>
{
	private int				page	= 0;
	private String			userId;
	private String			userName;

	public FavoriteListLoader(Context context, int page, String userId,
			String userName)
	{
		super(context);
		this.page = page;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public final List<ImageDetailsProto.ImageDetails> loadItems()
	{
		List<ImageDetailsProto.ImageDetails> listData = null;
		// With a null id or name, no request is made, null is returned and the fragment's static
		// counts keep their old values.
		if (userId != null && userName != null)
			{
				ImageUserKeepListLoader request;
				ImageUserKeepListProto.ImageUserKeepList locallistData;
				Context context = getContext();
				request = new ImageUserKeepListLoader(context, "image/user/keep");
				locallistData = (ImageUserKeepListProto.ImageUserKeepList)request
						.load(new String[] {
									userId,
									userName,
									String.valueOf(page) });
				FavoriteListFragment.totalCount = request.getResultCode();
				if ((locallistData != null)
						&& (locallistData.getKeepImageCount() > 0))
				{
					FavoriteListFragment.pageCount = locallistData
							.getPagesCount();
					listData = locallistData.getKeepImageList();
				}
			}			
		return listData;

	}
}
