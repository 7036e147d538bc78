/*
 * Shows one shared image with its title, author, description, score bar and a paged list of
 * reviews, and lets a signed-in user save, vote on, review, report and share it. onCreateView
 * builds the review form. onActivityCreated builds the list header, then either binds the details
 * straight from the arguments or first loads them by imageId. bindDetails fills the header, adds
 * it and the footer, attaches the adapter and queries the user's status. The package-level helper
 * classes get this fragment and use its package-private fields and static bridge methods. Actions
 * that need an account start PaymentSdk login when nobody is signed in.
 */
package com.talrivio.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivio.android.R;
import com.talrivio.android.activity.ImageShareUserCenterActivity;
import com.talrivio.android.base.BaseListFragment;

import java.io.File;

import me.beldavia.protobuf.ImageReviewsListProto;
import me.beldavia.sdk.PaymentSdk;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.ImageUtils;

public class ImageSharedDetailFragment extends BaseListFragment implements View.OnClickListener {
	private String authorId;
	private String authorName;
	TextView commentCountView;
	TextView reviewView;
	RelativeLayout reviewLayout;
	ImageButton saveButton;
	ImageButton likeButton;
	ImageButton dislikeButton;
	private ImageButton moreInfoButton;
	private TextView titleView;
	private TextView descriptionView;
	private TextView authorView;
	TextView pointsView;
	private ImageView detailImageView;
	private ProgressBar progressBar;
	private ReviewListAdapter adapter;
	/**
	 * Holds the last more-menu popup that was opened. DialogDismissListener and ReportTask dismiss
	 * it, and it stays null until the menu has been shown once.
	 */
	PopupWindow popupWindow;
	Button sendReviewButton;
	EditText reviewEdit;
	View rootView;
	ThumbnailLoadTask task;
	String imageId;
	String imgUrl;
	String imageUrlSmall;
	private String imageSource;
	String description;
	String imageTitle;
	long reviewCount = 0L;
	Long uploadTime;
	int browseTimes;
	private int loveTimes;
	private int hateTimes;
	/**
	 * vote() sets this to 1 after a like and 2 after a dislike. It reads the value to take back
	 * the opposite count when the user switches.
	 */
	int voteState = 0;
	/**
	 * The review being answered while the reply bar is visible. It is sent with a type 1 review
	 * post.
	 */
	ImageReviewsListProto.ImageReviewsList.Reviews reviews;
	String shareLink;
	String size;
	String shareContent;
	boolean reviewSubmitting = false;
	private final int codeForbidden = 403;
	private final int codeNotFound = 404;
	/**
	 * Created only when the arguments carry no imgUrl, and cancelled in onDestroy.
	 */
	private ImageDetailsLoadTask imageLoader;
	ErrorToastHandler listCallback;
	/**
	 * Message receivers bound to this fragment. RefreshHandler reloads the review list,
	 * ReviewResultHandler toasts a result, EmptyHandler drops messages and SubmitReviewHandler
	 * resets the review form.
	 */
	Handler refreshHandler = new RefreshHandler(this);
	Handler reviewResultHandler = new ReviewResultHandler(this);
	Handler emptyHandler = new EmptyHandler(this);
	Handler submitReviewHandler = new SubmitReviewHandler(this);
	Handler userStatusHandler = new SelectionHandler(this);

	// Asks for confirmation before reporting the image (type 0) or a review (type 1)
	static void showReportDialog(ImageSharedDetailFragment fragment, int type, String userId, String shareId,
			ImageReviewsListProto.ImageReviewsList.Reviews review) {
		// The dialog starts the matching report thread itself once the user confirms.
		new ReportTask(fragment, fragment.getActivity(), type, userId, shareId, review).show();
	}

	/**
	 * Static bridge so other classes in this package can reach the private bindDetails.
	 */
	static void openImageDetails(ImageSharedDetailFragment fragment, Bundle bundle, View headViewLayout) {
		fragment.bindDetails(bundle, headViewLayout);
	}

	/**
	 * Static bridge to the private openUserCenter.
	 */
	static void openUserProfile(ImageSharedDetailFragment fragment, String userID, String userName) {
		fragment.openUserCenter(userID, userName);
	}

	// Writes the cached bitmap of the given url to the file; false if it is not cached
	static boolean downloadImage(ImageSharedDetailFragment fragment, File file, String url) {
		Bitmap bitmap = fragment.getImageLoader().getBitmap(url);
		boolean saved;
		if (bitmap == null) {
			saved = false;
		} else {
			AppUtils.saveBitmap(bitmap, file);
			saved = true;
		}
		return saved;
	}

	// Shows the dialog with upload time, browse count and file size
	static void showInformation(ImageSharedDetailFragment fragment) {
		// A new dialog is built on each call. Its dismiss button also closes the more-menu popup.
		Dialog dialog = new Dialog(fragment.getActivity());
		ViewGroup dialogView = (ViewGroup) LayoutInflater.from(fragment.getActivity())
				.inflate(R.layout.image_shared_details_more_infos_dialogue, null);
		dialogView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		((TextView) dialogView.findViewById(R.id.id_image_shared_detail_text_info_upload))
				.setText(AppUtils.formatDate(fragment.uploadTime, fragment.getActivity()));
		((TextView) dialogView.findViewById(R.id.id_image_shared_detail_text_info_browser))
				.setText(Integer.toString(fragment.browseTimes));
		TextView sizeView = (TextView) dialogView.findViewById(R.id.id_image_shared_detail_text_info_size);
		// A null or empty size shows a blank field.
		if (TextUtils.isEmpty(fragment.size)) {
			sizeView.setText("");
		} else {
			// size arrives as a byte count and is rewritten in the field itself, so a later
			// opening shows the stored text unchanged. For example "2048" becomes "2 Kb", and
			// "1500" becomes "1 Kb" because integer division drops the remainder. A value without
			// "Kb" that is not a number throws NumberFormatException.
			if (!fragment.size.contains("Kb")) {
				fragment.size = Integer.toString((int) Long.parseLong(fragment.size) / 1024) + " Kb";
			}
			sizeView.setText(fragment.size);
		}
		((Button) dialogView.findViewById(R.id.id_image_shared_detail_info_dialogue_button))
				.setOnClickListener(new DialogDismissListener(fragment, dialog));
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.width = -2;
		attributes.height = -2;
		// requestWindowFeature has to come before setContentView, or the platform throws.
		dialog.requestWindowFeature(1);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(dialogView);
		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Created once and reused when the view is rebuilt. onDestroy clears it, and the next
		// onCreateView makes a new one.
		if (listCallback == null)
			listCallback = new ErrorToastHandler(this);

		// Inflated without a parent, so the root's layout parameters from the XML are not applied.
		rootView = inflater.inflate(R.layout.image_shared_details_reviews_list,
				null);
		reviewEdit = (EditText) rootView
				.findViewById(R.id.id_image_shared_review_edit_sent);
		sendReviewButton = (Button) rootView
				.findViewById(R.id.id_image_shared_button_send_review);
		// The send and cancel buttons both go to onClick, which tells them apart by view id.
		sendReviewButton.setOnClickListener(this);
		reviewLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_image_shared_layout_to_review);
		reviewView = (TextView) rootView.findViewById(R.id.id_image_shared_review);
		cancelButton = (ImageButton) rootView.findViewById(R.id.id_image_shared_cancel_button);
		cancelButton.setOnClickListener(this);
		return rootView;
	}
	
	private ImageButton cancelButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list header holds the image and its controls. Its views are looked up here so
		// bindDetails can fill them.
		View headViewLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.image_details_image_shared_list_head, null);
		moreInfoButton = (ImageButton) headViewLayout
				.findViewById(R.id.id_detail_more_display_infos);
		saveButton = (ImageButton) headViewLayout
				.findViewById(R.id.id_detail_save);
		likeButton = (ImageButton) headViewLayout
				.findViewById(R.id.id_detail_like);
		dislikeButton = (ImageButton) headViewLayout
				.findViewById(R.id.id_detail_dislike);
		detailImageView = (ImageView) headViewLayout
				.findViewById(R.id.id_detail_image_uploaded);
		titleView = (TextView) headViewLayout.findViewById(R.id.id_detail_title);
		authorView = (TextView) headViewLayout
				.findViewById(R.id.id_detail_author);
		descriptionView = (TextView) headViewLayout
				.findViewById(R.id.id_image_shared_image_description);
		pointsView = (TextView) headViewLayout
				.findViewById(R.id.id_image_shared_detail_points);
		commentCountView = (TextView) headViewLayout
				.findViewById(R.id.id_detail_head_comment_number);
		progressBar = (ProgressBar) headViewLayout
				.findViewById(R.id.id_details_progressbar_image_shared);
		// The arguments are required, because the bundle is read without a null check.
		Bundle bundle = getArguments();
		imageId = bundle.getString("imageId");
		String url = bundle.getString("imgUrl");

		// A non-empty imgUrl means the caller passed the full details, so the header is bound at
		// once. Otherwise the details are fetched by imageId, and this method neither adds the
		// header nor sets the adapter.
		if (url != null && url.length() != 0) {
			bindDetails(bundle, headViewLayout);
		} else {
			imageLoader = new ImageDetailsLoadTask(this, headViewLayout);
			imageLoader.executeTask(new String[] { imageId });
		}

	}

	private void bindDetails(Bundle bundle, View headViewLayout) {

		// Field values and listeners are skipped when the fragment is detached or the bundle is
		// null, but the list setup after this block still runs.
		if (isAdded() && bundle != null) {
			moreInfoButton.setOnClickListener(this);
			saveButton.setOnClickListener(this);
			likeButton.setOnClickListener(this);
			dislikeButton.setOnClickListener(this);
			imgUrl = bundle.getString("imgUrl");
			imageUrlSmall = bundle.getString("imageUrlSmall");
			imageSource = bundle.getString("ImageSource");
			description = bundle.getString("description");
			imageTitle = bundle.getString("imageTitle");
			authorName = bundle.getString("imageAuthorName");
			authorId = bundle.getString("imageAuthorId");
			shareContent = bundle.getString("shareContent");
			shareLink = bundle.getString("shareLink");
			size = bundle.getString("size");
			// A missing uploadTime falls back to the current time.
			uploadTime = Long.valueOf(bundle.getLong("uploadTime",
					System.currentTimeMillis()));
			browseTimes = bundle.getInt("browseTimes", 0);
			loveTimes = bundle.getInt("loveTimes", 0);
			hateTimes = bundle.getInt("hateTimes", 0);

			// A null or empty title keeps whatever text the layout already shows.
			if (imageTitle != null && !imageTitle.equals("")) {
				titleView.setText(imageTitle);
			}
			// The author text gets a leading dash and opens that author's user center when tapped.
			// With no author name, the view is removed from the layout.
			if (authorName != null && !authorName.equals("")) {
				if (authorView.getVisibility() != View.VISIBLE)
					authorView.setVisibility(View.VISIBLE);

				authorView.setText("-" + authorName);
				authorView.setOnClickListener(this);
			} else {
				authorView.setVisibility(View.GONE);
			}
			if (description != null && !description.equals("")) {
				descriptionView.setVisibility(View.VISIBLE);
				descriptionView.setText(description);
			} else {
				descriptionView.setVisibility(View.GONE);
			}
			// Points are likes minus dislikes, and the bar shows the like share in whole percent.
			// For example 3 likes and 1 dislike give 2 points and 75. With no votes the bar is set
			// to 0, which avoids dividing by zero.
			pointsView.setText(Integer.toString(loveTimes - hateTimes));
			if (loveTimes + hateTimes == 0) {
				progressBar.setProgress(0);
			} else {
				progressBar.setProgress(loveTimes * 100 / (loveTimes + hateTimes));
			}
			// Only images whose source is "internet" go through the Universal Image Loader, with a
			// placeholder and caching in memory and on disc. Any other source is decoded locally
			// from imgUrl, and a failed decode finishes the activity.
			if (imageSource != null && imageSource.equals("internet")) {
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(
						R.drawable.wallpaper_list_bg_img).resetViewBeforeLoading(true).cacheInMemory().
						cacheOnDisc().resetViewBeforeLoading().build();
				ImageLoader.getInstance().displayImage(imgUrl, detailImageView, options,
						new SharedImageLoadListener(this));

			} else {
				try {
					Bitmap bitmap = ImageUtils.decodeBitmap(getActivity(), imgUrl, null);
					detailImageView.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
					getActivity().finish();
				}
			}

		}
		// The header and footer are added before setListAdapter, which ListView requires on older
		// Android versions. Only internet images get the footer here; for other images, sending a
		// review adds it later.
		getListView().addHeaderView(headViewLayout);
		if (imageSource != null && imageSource.equals("internet")) {
			getListView().addFooterView(footerView);
		}

		// The adapter is also the scroll listener, so it receives the list's scroll events.
		setListAdapter(getAdapter());
		getListView().setOnScrollListener(getAdapter());
		// Dividers stay off until DetailListListener turns them on after a load completes or the
		// data runs out.
		getListView().setHeaderDividersEnabled(false);
		getListView().setFooterDividersEnabled(false);
		// For a signed-in user, starts StatusQueryThread with the user's id, name and imageId.
		if (PaymentSdk.isLoggedIn(getActivity())) {
			String username = PaymentSdk.getUserName(getActivity());
			String userId = PaymentSdk.getUserId(getActivity());
			new StatusQueryThread(this, userId, username, imageId).start();
		}
	}

	/**
	 * Created lazily with a DetailListListener. The same instance serves as the list adapter, the
	 * scroll listener, the adapter RefreshHandler reloads and the adapter onRetry pauses.
	 */
	public final ReviewListAdapter getAdapter() {
		if (adapter == null) {
			adapter = new ReviewListAdapter(this, getActivity(),new DetailListListener(this));
		}
		return adapter;
	}

	/**
	 * flag true is a like and false a dislike. When nobody is signed in, it starts login instead.
	 * Voting again the same way returns without any change. Switching takes back the old vote: 3
	 * likes and 1 dislike with voteState 1 become 2 and 2 on a dislike, showing 0 points and 50.
	 * The counts, buttons and voteState change before the thread starts, and the thread gets type
	 * 1 for a like and 2 for a dislike.
	 */
	private void vote(boolean flag) {
		int type = 1;

		if (!PaymentSdk.isLoggedIn(getActivity())) {
			PaymentSdk.startLogin(getActivity(), 8888);
		} else {
			String username = PaymentSdk.getUserName(getActivity());
			String userId = PaymentSdk.getUserId(getActivity());

			// An already selected button means this vote is already counted.
			if (flag && likeButton.isSelected() || !flag
					&& dislikeButton.isSelected())
				return;

			if (!flag) {
				hateTimes++;
				if (voteState == 1)
					loveTimes--;
			} else {
				loveTimes++;
				if (voteState == 2)
					hateTimes--;
			}
			if (loveTimes + hateTimes == 0) {
				progressBar.setProgress(0);
			} else {
				progressBar.setProgress(loveTimes * 100 / (loveTimes + hateTimes));
			}
			pointsView.setText(Integer.toString(loveTimes - hateTimes));
			if (flag) {
				likeButton.setSelected(true);
				dislikeButton.setSelected(false);
				voteState = 1;
			} else {
				likeButton.setSelected(false);
				dislikeButton.setSelected(true);
				voteState = 2;
			}
			new CommentPostThread(this, flag ? type : 2, userId, username).start();
		}
	}

	@Override
	protected final void refresh() {
	}

	@Override
	protected final void onRetry(int i) {
		if (adapter != null)
			adapter.pauseLoading();
		if (footerView != null)
			getListView().removeFooterView(footerView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_detail_author:
			openUserCenter(authorId, authorName);
			break;
		// The more menu is a focusable popup with a background, so a tap outside it or back closes
		// it. xOff places its right edge 12 px inside the button's right edge. For example a 48 px
		// button and a 200 px menu give -164.
		case R.id.id_detail_more_display_infos:
			Context context = getActivity();
			PopupWindow pop = new PopupWindow(getActivity());
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(
					R.layout.image_shared_details_more_infos, null);
			RelativeLayout detailsLinearLayout = (RelativeLayout) popupView
					.findViewById(R.id.id_image_shared_detail_layout_information);
			detailsLinearLayout.setOnClickListener(new SharedImageInfoClickListener(this,
					pop));

			RelativeLayout reportLinearLayout = (RelativeLayout) popupView
					.findViewById(R.id.id_image_shared_detail_layout_report);
			reportLinearLayout
					.setOnClickListener(new ReportClickListener(this, pop));

			RelativeLayout shareLinearLayout = (RelativeLayout) popupView
					.findViewById(R.id.id_image_shared_detail_layout_share);
			shareLinearLayout.setOnClickListener(new ShareImageClickListener(
					this, pop));

			pop.setFocusable(true);
			pop.setBackgroundDrawable(getActivity().getResources().getDrawable(
					R.drawable.image_shared_more_infos_normal));
			pop.setContentView(popupView);
			int w = getResources().getDimensionPixelSize(
					R.dimen.image_share_details_popmenue_width);
			pop.setWidth(w);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			int xOff = view.getWidth() - w - 12;
			pop.showAsDropDown(view, xOff, 0);
			// Stored so the info dialog and the report confirmation can dismiss it later.
			popupWindow = pop;
			break;
		case R.id.id_detail_save:
			if (!PaymentSdk.isLoggedIn(getActivity())) {
				PaymentSdk.startLogin(getActivity(), 8888);
			} else {
				String username = PaymentSdk.getUserName(getActivity());
				String userId = PaymentSdk.getUserId(getActivity());

				// type 1 removes an existing save and 0 adds one. The button flips before the
				// request thread starts.
				int type = saveButton.isSelected() ? 1 : 0;
				saveButton.setSelected(saveButton.isSelected() ? false : true);
				new PostRatingThread(this, userId, username, type).start();
				Analytics.trackEvent(getActivity(), "shareImage/detail",
						"image/favorite", imgUrl, 1L);
			}
			break;
		case R.id.id_detail_like:
			vote(true);
			Analytics.trackEvent(getActivity(), "shareImage/detail", "image/like", imgUrl,
					1L);
			break;
		case R.id.id_detail_dislike:
			vote(false);
			Analytics.trackEvent(getActivity(), "shareImage/detail", "image/dislike",
					imgUrl, 1L);
			break;
		case R.id.id_image_shared_button_send_review:
			if (!PaymentSdk.isLoggedIn(getActivity())) {
				PaymentSdk.startLogin(getActivity(), 8888);
			} else {
				String username = PaymentSdk.getUserName(getActivity());
				String userId = PaymentSdk.getUserId(getActivity());

				// Empty text does nothing. The send button stays disabled until
				// SubmitReviewHandler resets the form, so a second tap cannot post the same review
				// again.
				if (!TextUtils.isEmpty(reviewEdit.getText())) {
					sendReviewButton.setEnabled(false);
					// The footer is added once: internet images have it from the start.
					if (getListView().getFooterViewsCount() == 0)
						getListView().addFooterView(footerView);

					// A visible reply bar means the review answers the selected one
					if (reviewLayout.getVisibility() == View.GONE) {
						// A top-level review is type 0 and has no parent review.
						new PostReviewThread(this, userId, username,
								0, null).start();
					} else {
						// A reply is type 1 and carries the review being answered.
						new PostReviewThread(this, userId, username,
								1, reviews).start();
					}

					Analytics.trackEvent(getActivity(), "shareImage/detail", "review",
							imgUrl, 1L);
				}
			}
			break;
		case R.id.id_image_shared_cancel_button:
			// Hiding the reply bar makes the next review a top-level one.
			reviewLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 110 is handled, with an authentication-failure toast. requestCode is
		// not checked.
		switch (resultCode) {
		case 110:
			String text = getString(R.string.user_auth_fail);
			Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Both background jobs are cancelled and the references dropped, so neither holds the
		// fragment after it is destroyed.
		if (task != null) {
			task.cancelTask();
			task = null;
		}
		if (imageLoader != null) {
			imageLoader.cancelTask();
			imageLoader = null;
		}

		listCallback = null;
	}


	/**
	 * Opens ImageShareUserCenterActivity with the userID and userName extras, passed on as given.
	 */
	private void openUserCenter(String userID, String userName) {
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), ImageShareUserCenterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userID", userID);
		bundle.putString("userName", userName);
		intent.putExtras(bundle);
		this.getActivity().startActivity(intent);
	}
}
