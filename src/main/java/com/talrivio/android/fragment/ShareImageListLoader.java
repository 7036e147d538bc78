/*
 * Fetches one page of shared images for ShareHomeFragment. loadItems sends the type index, the
 * sort index, a fixed "2" and the page to the "image/share_list" request. It writes the request's
 * result code to ShareHomeFragment.totalCount and, only when the reply holds images, its page
 * count to ShareHomeFragment.pageCount.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.protobuf.ShareImageListProto;

public final class ShareImageListLoader extends BaseAsyncLoader<ImageDetailsProto.ImageDetails>
{
	private int typeIndex;
	private int sortIndex;
	private int page = 0;
	public ShareImageListLoader(Context context, int pageIndex, int type, int sort)
	{
		super(context);
		page = pageIndex;
		typeIndex = type;
		sortIndex = sort;
	}


	@Override
	public final List<ImageDetailsProto.ImageDetails> loadItems()
	{
		List<ImageDetailsProto.ImageDetails> shareImageList = null;
		ApiRequest request;
		ShareImageListProto.ShareImageList listData;
		System.out.println("marlo GA getListData list");
		Context context = getContext();
		request = new ApiRequest(context, "image/share_list");
		listData = (
				ShareImageListProto.ShareImageList)request.load(new String[] {
						String.valueOf(this.typeIndex),
						String.valueOf(this.sortIndex),
						"2",
						String.valueOf(this.page)});
		ShareHomeFragment.totalCount = request.getResultCode();
		// A missing or empty reply returns null and keeps the previous pageCount, which reloadList
		// still uses to pick the loaders to destroy.
		if ((listData != null) 
				&& (listData.getShareImageCount() > 0))
		{
			ShareHomeFragment.pageCount = listData.getPagesCount();
			shareImageList = listData.getShareImageList();
		}
		return shareImageList;

	}
}
