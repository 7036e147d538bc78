/*
 * Shows an app's rating summary and a paged list of reviews, with an ad view in the layout.
 * onCreateView inflates the layout and inserts an AdViewLayout. onActivityCreated builds the
 * header from getDetails, which assembles the app record from the fragment arguments, and attaches
 * a CommentListAdapter whose callbacks go to ReviewsListListener. The rating button opens a
 * RatingDialog through showCommentDialog, seeded with the user's stored comment from RatingsStore.
 * The details and adapter fields are created on first use and reused after that.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseListFragment;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.beldavia.protobuf.AppCommentListProto;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.RatingDialog;
import me.beldavia.utility.RatingsStore;

public class ReviewsFragment extends BaseListFragment {

	/**
	 * The comment the user left earlier for this app. It is loaded from RatingsStore in
	 * onActivityCreated, cleared when the view is destroyed, and pre-fills the rating dialog.
	 */
	AppCommentListProto.AppCommentList.Comment myComment;

	private Button ratingButton;
   //ads add
	private LinearLayout adContainer;
	private View rootView;

    CommentListAdapter adapter;

    RatingDialog reviewDialog;

	AppDetailsProto.AppDetails details;

	/**
	 * Builds a new dialog on each call from details and myComment, so details must already be set.
	 * CommentLoadListener handles the rating and CommentDialogCancelListener handles cancellation.
	 */
	static void showCommentDialog(ReviewsFragment fragment) {
		fragment.reviewDialog = new RatingDialog(fragment.getActivity(),
                fragment.details.getId(),
                fragment.details.getVersionCode(),
                fragment.details.getName(),
                fragment.details.getIconURL(),
                fragment.myComment);
		fragment.reviewDialog.setRatingListener(new CommentLoadListener(fragment));
		fragment.reviewDialog.setCancelListener(new CommentDialogCancelListener(
				fragment));
		fragment.reviewDialog.show();
	}

	/**
	 * A comment counts only when it exists and carries at least one star.
	 */
	static boolean isOwnComment(AppCommentListProto.AppCommentList.Comment comment) {
		return comment != null && comment.getComStars() > 0;
	}

	/**
	 * Drops the fragment's dialog reference and always returns null.
	 */
	static RatingDialog cancelCommentDialog(ReviewsFragment fragment) {
		fragment.reviewDialog = null;
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.app_details_reviews_list, null);
		adContainer = (LinearLayout) rootView.findViewById(R.id.adView);
		AdViewLayout adViewLayout = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
		adContainer.addView(adViewLayout);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		AppDetailsProto.AppDetails appDetails = getDetails();
		if (appDetails == null) {
			getActivity().finish();
		} else {
			myComment = RatingsStore.getComment(getActivity(),
					appDetails.getId());
			View head = getLayoutInflater(savedInstanceState).inflate(
					R.layout.app_details_reviews_head, null);

			ratingButton = (Button) head.findViewById(R.id.rating_btn);
			ratingButton.setOnClickListener(new RatingButtonClickListener(this));

			TextView avg = (TextView) head.findViewById(R.id.rating_avg);
			RatingBar ratingBar = (RatingBar) head
					.findViewById(R.id.rating_avg_ratingbar);
			TextView total = (TextView) head.findViewById(R.id.rating_total);
			avg.setText(String.valueOf(appDetails.getRatingAverage()));
			ratingBar.setRating(appDetails.getRatingAverage());
			total.setText(AppUtils.formatCount(String.valueOf(appDetails
					.getRatingCounts())));

			TextView rating_num_5 = (TextView) head
					.findViewById(R.id.rating_num_5);
			rating_num_5.setText(String.valueOf(appDetails.getStar5()));

			TextView rating_num_4 = (TextView) head
					.findViewById(R.id.rating_num_4);
			rating_num_4.setText(String.valueOf(appDetails.getStar4()));

			TextView rating_num_3 = (TextView) head
					.findViewById(R.id.rating_num_3);
			rating_num_3.setText(String.valueOf(appDetails.getStar3()));

			TextView rating_num_2 = (TextView) head
					.findViewById(R.id.rating_num_2);
			rating_num_2.setText(String.valueOf(appDetails.getStar2()));

			TextView rating_num_1 = (TextView) head
					.findViewById(R.id.rating_num_1);
			rating_num_1.setText(String.valueOf(appDetails.getStar1()));

			// Indexes 0 to 4 hold the counts for one to five stars. The scan keeps the first
			// largest count, which becomes the 100 percent reference for every bar.
			int[] ints = { appDetails.getStar1(), appDetails.getStar2(),
					appDetails.getStar3(), appDetails.getStar4(),
					appDetails.getStar5() };
			int max_index = 0;
			for (int i = 1; i < ints.length; i++) {
				if (ints[i] > ints[max_index]) {
					max_index = i;
				}
			}
			int max = ints[max_index];
			ProgressBar progressBar5 = (ProgressBar) head
					.findViewById(R.id.rating_progress_5);
			// For example, counts 2, 0, 5, 10 and 40 for one to five stars give a max of 40 and
			// bars of 5, 0, 12, 25 and 100.
			progressBar5.setProgress(percentOf(max, appDetails.getStar5()));

			ProgressBar progressBar4 = (ProgressBar) head
					.findViewById(R.id.rating_progress_4);
			progressBar4.setProgress(percentOf(max, appDetails.getStar4()));

			ProgressBar progressBar3 = (ProgressBar) head
					.findViewById(R.id.rating_progress_3);
			progressBar3.setProgress(percentOf(max, appDetails.getStar3()));

			ProgressBar progressBar2 = (ProgressBar) head
					.findViewById(R.id.rating_progress_2);
			progressBar2.setProgress(percentOf(max, appDetails.getStar2()));

			ProgressBar progressBar1 = (ProgressBar) head
					.findViewById(R.id.rating_progress_1);
			progressBar1.setProgress(percentOf(max, appDetails.getStar1()));

			// Header and footer are added before setListAdapter, as ListView requires on older
			// platform versions. Dividers stay off until ReviewsListListener turns them on after a
			// load.
			getListView().addHeaderView(head);
			getListView().addFooterView(footerView);
			setListAdapter(getAdapter());
			getListView().setOnScrollListener(getAdapter());
			getListView().setHeaderDividersEnabled(false);
			getListView().setFooterDividersEnabled(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setActionBarTitle(getString(R.string.rate_and_review));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The ad view is removed from its container along with the view, and the stored comment is
		// dropped; onActivityCreated reloads it.
		if (adContainer != null) {
			adContainer.removeAllViews();
		}
		myComment = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created on first use and reused after that; its load callbacks go to ReviewsListListener.
	 */
	private CommentListAdapter getAdapter() {
		if (adapter == null) {
			adapter = new CommentListAdapter(this, getActivity(),
                    new ReviewsListListener(this));
		}
		return adapter;
	}

	/**
	 * Truncates toward zero through BigDecimal.intValue; for example, max 40 and i 5 give 12. The
	 * max <= 0 guard is needed because the double quotient would be infinite or NaN, and new
	 * BigDecimal rejects those with NumberFormatException.
	 */
	private static int percentOf(int max, int i) {
		if (max <= 0)
			return 0;
		return new BigDecimal((i * 100.0 / max)).intValue();
	}

	/**
	 * Builds the record from the fragment arguments on the first call and caches it in details.
	 * Per Bundle, missing int and float keys read as 0 and missing strings as null. Screenshots
	 * and small pictures are appended in list order and skipped when absent or empty.
	 */
	public final AppDetailsProto.AppDetails getDetails() {
		if (details == null) {
			Bundle args = getArguments();
			AppDetailsProto.AppDetails appdetails = new AppDetailsProto.AppDetails();
			appdetails.setId(args.getString("id"));
			appdetails.setName(args.getString("name"));
			appdetails.setVersion(args.getString("version"));
			appdetails.setVersionCode(args.getInt("versionCode"));
			appdetails.setIconURL(args.getString("icon"));
			appdetails.setAuthor(args.getString("author"));
			appdetails.setUpdateTime(args.getString("updateTime"));
			appdetails.setDownloadTimes(args.getString("downloadTimes"));
			appdetails.setApkSize(args.getString("size"));
			appdetails.setDescription(args.getString("desc"));
			ArrayList<String> list = args.getStringArrayList("screenshot");
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++)
					appdetails.addScreenshot(list.get(i));

			}
			ArrayList<String> list1 = args.getStringArrayList("screenshot_small");
			if (list1 != null && list1.size() > 0) {
				for (int j = 0; j < list1.size(); j++)
					appdetails.addSmallPic(list1.get(j));

			}
			appdetails.setRatingAverage(args.getFloat("ratingEverage"));
			appdetails.setRatingCounts(args.getInt("ratingCounts"));
			appdetails.setStar1(args.getInt("star1"));
			appdetails.setStar2(args.getInt("star2"));
			appdetails.setStar3(args.getInt("star3"));
			appdetails.setStar4(args.getInt("star4"));
			appdetails.setStar5(args.getInt("star5"));
			details = appdetails;
		}
		return details;
	}

	@Override
	protected final void refresh() {
		adapter.refresh();
	}

	/**
	 * Stops further paging on the adapter and takes the footer off the list.
	 */
	@Override
	protected final void onRetry(int i) {
		if (adapter != null) {
			adapter.pauseLoading();
		}
		if (footerView != null) {
			getListView().removeFooterView(footerView);
		}
	}

}
