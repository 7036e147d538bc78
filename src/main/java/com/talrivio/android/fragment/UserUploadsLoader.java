/*
 * Fetches one page of a user's uploaded images from the "image/user/upload_list" request, with the
 * page first and then user id and token, and writes the reported counts into
 * SharedImagesFragment's static fields.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.protobuf.ImageUserUploadListProto;

public final class UserUploadsLoader extends BaseAsyncLoader<ImageDetailsProto.ImageDetails>{
	private int page = 0;
	private String authToken;
	private String userId;
	public UserUploadsLoader (Context context, int page, String userId, String authToken) {
		super(context);
		this.page = page;
		this.userId = userId;
		this.authToken = authToken;
	}
	
	@Override
	public final List<ImageDetailsProto.ImageDetails> loadItems() {
		// Without a user id or token no request is made, null is returned and the static counts
		// keep their old values.
		if(userId==null || authToken==null) return null;
		Context context = getContext();
		List<ImageDetailsProto.ImageDetails> userUploadImages = null;
		ApiRequest uploadRequest = new ApiRequest(context, "image/user/upload_list");
		ImageUserUploadListProto.ImageUserUploadList uploadlist = (ImageUserUploadListProto.ImageUserUploadList)uploadRequest.request(new String[] { String.valueOf(page), userId, authToken });
		// The total count is stored even for an empty page; pages and the list only when at least
		// one image comes back, else null is returned.
		SharedImagesFragment.totalCount = uploadRequest.getTotalCount();
		if(uploadlist!=null && uploadlist.getUseruploadCount()>0) {
			SharedImagesFragment.pages = uploadlist.getPagesCount();
			userUploadImages = uploadlist.getUseruploadList();
		}
		return userUploadImages;
	}
}
