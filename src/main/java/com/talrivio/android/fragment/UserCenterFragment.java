/*
 * Shows a user's profile as three pager tabs (uploaded images, favorites, reviews) under a header
 * with the name and score. The user comes from the "userID" and "userName" arguments or, when
 * there are no arguments, from the logged-in account, and child fragments such as
 * FavoriteListFragment read userId and userName from here. createView starts userInfoThread once;
 * it loads the counts and posts them to UserInfoHandler, which updates the tab titles, title and
 * rating.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.base.PagerTabInitializer;

import me.beldavia.api.ImageUserInfoLoader;
import me.beldavia.protobuf.ImageUserInfoItemProto;
import me.beldavia.sdk.PaymentSdk;

public class UserCenterFragment extends BasePagerFragment
{
	public String userId;

	public String userName;
	int uploadNum;
	int reviewsNum;
	int favNum;
	long score;
	UserInfoHandler handler;
	TextView titleText;
	TextView ratingText;

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{

		handler = new UserInfoHandler(this);
		Bundle bundle = getArguments();
		// When arguments exist, the logged-in account is not used even if the keys are missing, so
		// both fields can stay null, and then no info is loaded.
		if (bundle != null)
		{
			userId = bundle.getString(
					"userID");
			userName = bundle.getString(
					"userName");
		}
		else if (PaymentSdk.isLoggedIn(getActivity()))
		{
			userId = PaymentSdk.getUserId(getActivity());
			userName = PaymentSdk.getUserName(getActivity());
		}
		return super.onCreateView(
				inflater,
				container,
				savedInstanceState);

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clearing the handler lets the background thread, which copies it into a local first,
		// skip posting after the fragment is destroyed.
		handler = null;
	}

	@Override
	@SuppressLint("InflateParams")
	protected final View createView()
	{

		View view = LayoutInflater.from(
				getActivity())
				.inflate(
						R.layout.image_share_viewpager_layout,
						null,
						false);
		ratingText = (TextView)view.findViewById(
				R.id.share_user_info_rating);
		titleText = (TextView)view.findViewById(
				R.id.share_user_info_title);
		// The state check starts the thread at most once, since a Thread that has already started
		// throws IllegalThreadStateException if started again.
		if (userId != null && userName != null && userId.length() > 0
				&& userName.length() > 0
				&& userInfoThread.getState() == Thread.State.NEW)
		{
			userInfoThread.start();
		}
		return view;
	}

	private Thread userInfoThread = new Thread()
	{
		
		@Override
		public final void run()
		{

			FragmentActivity activity = getActivity();
			ImageUserInfoItemProto.ImageUserInfoItem userInfo;
			userInfo = (ImageUserInfoItemProto.ImageUserInfoItem)new ImageUserInfoLoader(activity,
					"image/user/info").load(new String[] {
							userId,
							userName});

			if (isAdded())
			{

				UserInfoHandler h = handler;
				if (h != null)
				{
					Message message;
					message = new Message();
					message.what = 1;
					// A failed load still posts an empty info item carrying the user name, so the
					// header title is still filled.
					if (userInfo == null)
						userInfo = new ImageUserInfoItemProto.ImageUserInfoItem();
					userInfo.userName = userName;
					message.obj = userInfo;
					h.sendMessage(message);
				}
			}
		}
	};

	@Override
	public final String getPageTitle()
	{
		return null;
	}

	@Override
	public final int getDefaultPage()
	{
		// Page 1, the favorites tab in the order addTabs uses, is the default when there are no
		// arguments or no "DEFAULT_PAGE" key.
		int def = 1;
		Bundle bundle = getArguments();
		if (bundle != null)
			def = bundle.getInt("DEFAULT_PAGE",1);
		return def;
	}

	@Override
	public final void addTabs()
	{
		setTabInitializer(new PagerTabInitializer(this, true));
		// Titles start from the counts known now, 0 before the info loads; UserInfoHandler later
		// updates them by index 0, 1 and 2 in this tab order.
		tabAdapter.addTab(String.valueOf(uploadNum),
				SharedImagesFragment.class.getName(),
				null,
				"Imageshare_categories",
				R.drawable.icon_pic);
		tabAdapter.addTab(String.valueOf(favNum),
				FavoriteListFragment.class.getName(),
				null,
				"Imageshare_categories",
				R.drawable.icon_collect);
		tabAdapter.addTab(String.valueOf(reviewsNum),
				UserReviewsFragment.class.getName(),
				null,
				"Imageshare_categories",
				R.drawable.btn_word_reviews);
		tabStrip.setShouldExpand(true);
		tabStrip.setTabPaddingLeftRight(2);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		setActionBarTitle(getString(R.string.personal_center));
	}

	@Override
	protected final void showTab(int index,
			String label)
	{
		
	}


	@Override
	protected final void showDescription(int index)
	{
		
	}
}
