/*
 * Records a click on one image through ImageApi, using the home fragment's activity as context;
 * ShareHomeFragment runs it on a new thread when an image is shared.
 */
package com.talrivio.android.fragment;

import me.beldavia.api.ImageApi;
import me.beldavia.protobuf.ImageDetailsProto;

final class ShareTrackRunnable implements Runnable
{
	ShareTrackRunnable(
			ShareHomeFragment owner,
			ImageDetailsProto.ImageDetails details)
	{
		this.owner = owner;
		this.details = details;
	}
	private final ShareHomeFragment owner;
	private final ImageDetailsProto.ImageDetails details;
	@Override
	public final void run()
	{
		ImageApi.recordImageClick(owner.getActivity(),
				details.getImageId());
	}
}
