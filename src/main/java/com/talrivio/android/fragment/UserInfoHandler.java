/*
 * Applies loaded user info on the thread that created the handler, the one running
 * UserCenterFragment.onCreateView. It copies the counts and score into the fragment, updates the
 * three tab titles, moves the pager to the default page and fills the name and rating texts.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import me.beldavia.protobuf.ImageUserInfoItemProto;

@SuppressLint("HandlerLeak")
final class UserInfoHandler extends Handler
{
	UserInfoHandler(UserCenterFragment owner)
	{
		this.owner = owner;
	}
	private final UserCenterFragment owner;
	@Override
	public final void handleMessage(Message msg)
	{
		// Only messages with what equal to 1 are handled; userInfoThread always sends those with a
		// non-null item.
		if (msg.what == 1)
		{
			ImageUserInfoItemProto.ImageUserInfoItem userInfoItem = (ImageUserInfoItemProto.ImageUserInfoItem) msg.obj;
			owner.uploadNum = userInfoItem.getUploadNum();
			owner.reviewsNum = userInfoItem.getReviewsNum();
			owner.favNum = userInfoItem.getFavNum();
			owner.score = (long) userInfoItem.getScore();
			owner.updateTabTitle(0, String.valueOf(owner.uploadNum));
			owner.updateTabTitle(1, String.valueOf(owner.favNum));
			owner.updateTabTitle(2, String.valueOf(owner.reviewsNum));
			owner.viewPager.setCurrentItem(owner.getDefaultPage(), true);

			owner.titleText.setText(userInfoItem.userName);
			owner.ratingText.setText(Long.toString(owner.score));
		}
	}
}
