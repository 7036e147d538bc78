/*
 * Shows the details page for one app, identified by the package id in the fragment arguments.
 * onActivityCreated first copies the list-item fields from the arguments into a partial AppDetails
 * so populateDetails can draw the header at once, then starts AppDetailsLoadTask for the rest;
 * showDetails fills the description, screenshots, ratings and compatibility checks and starts the
 * comments, related-apps and developer-apps loaders. Which action buttons show is chosen by
 * updateButtonState from the shared AppsStatusProvider.statusMap, and onResume re-runs it while a
 * content observer on the provider is registered. Most clicks, loaders and callbacks are small
 * helper classes built with this fragment, which call back into its package-private fields and
 * methods.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import tracking.event.log.EventLogClient;
import tracking.event.log.EventLogger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.talrivio.android.FrameActivity;
import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.base.AppActionHelper;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseActivity;
import com.talrivio.android.base.BaseFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.beldavia.customview.ScrollTextView;
import me.beldavia.layout.PlayCardClusterViewContent;
import me.beldavia.protobuf.AppCommentListProto;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.ChannelHelper;
import me.beldavia.utility.PaymentHelper;
import me.beldavia.utility.RatingDialog;
import me.beldavia.utility.RatingsStore;

/**
 * Implements OnClickListener so that one onClick serves the thirteen action buttons wired in
 * onCreateView and routes them by view id; every other clickable view gets its own small listener
 * object that holds this fragment.
 */
public class AppDetailsFragment2 extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Holds the top ad banner added in onCreateView; onDestroyView empties it and sets it to null.
	 */
	private LinearLayout adContainer;

	/**
	 * These keys are shared by buildArguments and onActivityCreated. onActivityCreated also reads
	 * the package with the literal "APPPKG", so this value and that literal must stay equal or the
	 * package id and the partial details would be read from different keys.
	 */
	public static String KEY_APP_PKG = "APPPKG";

	public static String KEY_NAME = "NAME";

	public static String KEY_AUTHOR = "AUTHOR";

	/**
	 * KEY_AUTHOR_IS_TOP is stored as an int and copied into the certification flag.
	 * populateDetails shows the small certification image only when that flag is 1.
	 */
	public static String KEY_AUTHOR_IS_TOP = "AUTHOR_IS_TOP", KEY_ICON = "ICON",
			KEY_RATING_AVE = "RATING_AVE", KEY_RATING_NUM = "RATING_NUM";

	/**
	 * Packs the fields a list item already has, so the header can be drawn before the full details
	 * load. It sets neither "INTERNAL" nor "IS_COMMENTS_DIALOG_OPEN", so onActivityCreated reads
	 * both as false for arguments built here.
	 */
	public static Bundle buildArguments(AppListItemProto.AppListItem app) {
		Bundle args = new Bundle();
		args.putString(KEY_APP_PKG, app.getId());
		args.putString(KEY_NAME, app.getName());
		args.putString(KEY_AUTHOR, app.getAuthor());
		// Always 0, so a header built from these arguments starts without the small certification
		// mark; showDetails later sets that mark from the identifier flag count.
		args.putInt(KEY_AUTHOR_IS_TOP,0);
		args.putString(KEY_ICON, app.getIconURL());
		args.putFloat(KEY_RATING_AVE, app.getRatingAverage());
		args.putInt(KEY_RATING_NUM, app.getRatingCounts());
		return args;
	}

	/**
	 * Created in showDetails with fixed slot numbers and added to recommendationsAdContainer;
	 * onDestroyView drops the reference.
	 */
	AdViewLayout recommendationsAd;
	/**
	 * The current app data. onActivityCreated first builds it from the arguments, and every other
	 * method here reads it; most of them check for null first.
	 */
	AppDetailsProto.AppDetails details;
	/**
	 * Taken from the host activity's getMenuController() in onCreate; used for sharing, launching,
	 * installing, uninstalling, reporting and starting downloads.
	 */
	AppActionHelper downloadManager;
	/**
	 * Created in onActivityCreated after the load task has started. populateDetails hands it price
	 * data for apps that are not downloadable, onActivityResult forwards results to it and
	 * onDestroy cancels its check.
	 */
	PaymentHelper helper;
	/**
	 * The latest details load; reload replaces the reference, and onDestroy cancels whichever task
	 * it holds then.
	 */
	AppDetailsLoadTask detailTask;
	View rootView;
	/**
	 * The compatibility reason sum built in showDetails; it is passed to AppUtils.checkCompat and
	 * logged as a three-digit string.
	 */
	int compatCode = 0;
	/**
	 * True when at least one compatibility check in showDetails failed; it decides whether
	 * tipsView shows and what "compatTips" logs.
	 */
	boolean hasCompatTips = false;
	/**
	 * Empty until onActivityCreated reads the package; updateButtonState looks up the download
	 * flag only when this is non-empty.
	 */
	String appPkg = "";
	/**
	 * Read from the arguments; showDetails opens the rating dialog once when it is true and then
	 * clears it.
	 */
	boolean openCommentsOnStart = false;
	/**
	 * populateDetails hides the loading view only when this is true.
	 */
	boolean loadingDone = false;
	boolean internal = false;

	/**
	 * Pixel size of the header icon, read once from resources; 0 means not read yet.
	 */
	private int iconSize = 0;
	/**
	 * Receives the "details_compat" events from showDetails and checkCompatAndDownload.
	 */
	EventLogger statsTracker;

	/**
	 * Runs before any view exists, so it sets up only non-view state. The host activity must be a
	 * BaseActivity, or the cast that fetches downloadManager throws. setHasOptionsMenu(true) is
	 * what makes onCreateOptionsMenu run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		downloadManager = ((BaseActivity) getActivity()).getMenuController();
		viewItemMap = new HashMap<ImageView, AppListItemProto.AppListItem>();
		// Used only by loadScreenshots. Builder setters overwrite earlier values, so the later
		// resetViewBeforeLoading() call is the one that takes effect.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(0).resetViewBeforeLoading(false).cacheInMemory()
		.cacheOnDisc().resetViewBeforeLoading().build();
		statsTracker = EventLogClient.getInstance(getActivity()).getLogger();
		itemList = new ArrayList<AppListItemProto.AppListItem>();
	}

	/**
	 * Binds every view field and attaches listeners. populateDetails, the show*State methods and
	 * showDetails all dereference these fields, so they can only run after this method.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.app_details, container, false);

		View view = rootView;
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		// gallery is assigned further down, so on the first inflation it is still null and the 1.2
		// factor applies. For example, density 2.0 gives 288*2*1.2 = 691 by 180*2*1.2 = 432
		// pixels. A later onCreateView, while gallery still holds the earlier view, uses factor 1
		// (576 by 360).
		screenshotWidth = (int) (288 * displayMetrics.density * (gallery != null ? 1 : 1.2));
		screenshotHeight = (int) (180 * displayMetrics.density * (gallery != null ? 1 : 1.2));

		// Top area
		headerLayout = (RelativeLayout) view.findViewById(R.id.app_details_header_layout);
		appNamesView = (ScrollTextView) view.findViewById(R.id.app_names);
		publisherView = (TextView) view.findViewById(R.id.app_publisher);
		detailImage = (ImageView) view.findViewById(R.id.detail_image);
		devGroup = (RelativeLayout) view.findViewById(R.id.dev_group);

		// Head rating
		headRatingBar = (RatingBar) rootView.findViewById(R.id.ratingbar_head);
		headRatingNumView = (TextView) rootView.findViewById(R.id.ratingbar_head_num);

		// Middle area
		buttonsGroup = view.findViewById(R.id.buttons_group);

		{
			downloadView = (TextView) view.findViewById(R.id.download);
			installButton = (Button) view.findViewById(R.id.install);
			cancelButton = (Button) view.findViewById(R.id.cancel);
			uninstallButton = (Button) view.findViewById(R.id.uninstall);
			updateView = (TextView) view.findViewById(R.id.update);
			openButton = (Button) view.findViewById(R.id.open);

			installingButton = (Button) view.findViewById(R.id.installing);
			pauseButton = (Button) view.findViewById(R.id.pause);
			resumeButton = (Button) view.findViewById(R.id.resume);
			retryButton = (Button) view.findViewById(R.id.retry);
			reportButton = (Button) view.findViewById(R.id.report);
			googlePlayButton = (Button) view.findViewById(R.id.google_play);
			alternativeButton = (Button) view.findViewById(R.id.alternative);
			googlePlayNoticeView = (TextView) view.findViewById(R.id.app_details_google_play_notice);
			googlePaidPriceView = (TextView) view.findViewById(R.id.google_paid_price);

			// All thirteen action views share this fragment as listener; onClick tells them apart
			// by view id, so a new button needs a case there too.
			downloadView.setOnClickListener(this);
			installButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			uninstallButton.setOnClickListener(this);
			updateView.setOnClickListener(this);
			openButton.setOnClickListener(this);
			installingButton.setOnClickListener(this);
			pauseButton.setOnClickListener(this);
			resumeButton.setOnClickListener(this);
			googlePlayButton.setOnClickListener(this);
			alternativeButton.setOnClickListener(this);
			retryButton.setOnClickListener(this);
			reportButton.setOnClickListener(this);

			progressBar = (ProgressBar) view.findViewById(R.id.app_progress);
			totalCurrentView = (TextView) view.findViewById(R.id.app_total_current);
			downloadPercentView = (TextView) view.findViewById(R.id.app_download_percent);
			loadingView = (LinearLayout) view.findViewById(R.id.loading_view);


			// In landscape the loading view is sized to the whole screen, with the long side as
			// width. For example, a screen size of 1080 by 1920 gives a 1920 by 1080 loading view,
			// whichever order getScreenSize returns.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				int[] wh = AppUtils.getScreenSize((Context) getActivity());
				int w = Math.max(wh[0], wh[1]);
				int h = Math.min(wh[0], wh[1]);
				@SuppressWarnings("deprecation")
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w, h);
				loadingView.setLayoutParams(p);
			}

			downingGroup = (RelativeLayout) view.findViewById(R.id.downing_group);

			singleBtnGroup = (LinearLayout) view.findViewById(R.id.sigle_btn_group);
			certificationSmallImg = (android.widget.ImageView) view.findViewById(R.id.app_certification_small_img);
			scrollView = (android.widget.ScrollView) view.findViewById(R.id.app_details_scrollview);
		}

		// detail area
		detailContainer = (LinearLayout) view.findViewById(R.id.app_detail_container);
		infoLayout = (android.widget.RelativeLayout) view.findViewById(R.id.app_detail_info);
		descriptionView = (TextView) view.findViewById(R.id.app_description);
		descriptionTitleView = (TextView) view.findViewById(R.id.app_description_title);

		
		descriptionPopup = (ImageView) view.findViewById(R.id.app_description_popup);
		certificationContainer = (RelativeLayout) view.findViewById(R.id.app_detail_certification_layout);

		// certification layout
		certificationListPopup = (ImageView) view.findViewById(R.id.app_certification_popup_list);
		// The certification list icon and the compact icon row each get their own listener; both
		// work with the toggle state kept in certificationExpanded.
		certificationListPopup.setOnClickListener(new CertificationListClickListener(this));
		certificationPopupIcon = (ImageView) view.findViewById(R.id.app_certification_popup_icon);
		certificationPopupIcon.setOnClickListener(new CertificationIconClickListener(this));
		certificationDivider = view.findViewById(R.id.app_certification_divider_icon);
		// end certification

		updateDescLayout = (RelativeLayout) view.findViewById(R.id.app_updatedescription_layout);
		updateDescDivider = view.findViewById(R.id.app_update_descr_divider);
		updateDescriptionView = (TextView) view.findViewById(R.id.app_update_description);

		updateDescTitleView = (TextView) view.findViewById(R.id.app_updatedescription_title);
		updateDescPopup = (ImageView) view.findViewById(R.id.app_update_description_popup);
		updateDescPopup.setOnClickListener(new UpdateDescriptionPopupClickListener(this));

		briefLayout = (android.widget.RelativeLayout) view.findViewById(R.id.app_brief_layout);
		briefView = (TextView) briefLayout.findViewById(R.id.app_brief);
		briefTitleView = (TextView) briefLayout.findViewById(R.id.app_brief_title);

		gallery = (LinearLayout) view.findViewById(R.id.gallery);
		loadGalleryView = (TextView) view.findViewById(R.id.load_gallery);

		loadGalleryView.setOnClickListener(new LoadGalleryClickListener(this));
		galleryLoading = (ProgressBar) view.findViewById(R.id.gallery_loading);

		descriptionPopup.setOnClickListener(new DescriptionPopupClickListener(this));

		view.findViewById(R.id.app_feedback_layout).setOnClickListener(new FeedbackClickListener(this));

		// The request-an-app row is always made visible here, whatever the app state.
		view.findViewById(R.id.cant_find_app_group).setVisibility(View.VISIBLE);
		view.findViewById(R.id.cant_find_app_group).setOnClickListener(new RequestAppClickListener(this));

		ratingButton = (Button) view.findViewById(R.id.rating_btn);
		ratingButton.setOnClickListener(new RatingClickListener(this));
		ratingAverageView = (TextView) view.findViewById(R.id.rating_avg);

		ratingTitleView = (TextView) view.findViewById(R.id.rating_title);
		ratingAverageBar = (RatingBar) view.findViewById(R.id.rating_avg_ratingbar);
		ratingTotalView = (TextView) view.findViewById(R.id.rating_total);

		ratingNum1View = (TextView) view.findViewById(R.id.rating_num_1);
		ratingNum2View = (TextView) view.findViewById(R.id.rating_num_2);
		ratingNum3View = (TextView) view.findViewById(R.id.rating_num_3);
		ratingNum4View = (TextView) view.findViewById(R.id.rating_num_4);
		ratingNum5View = (TextView) view.findViewById(R.id.rating_num_5);

		ratingProgress1 = (ProgressBar) view.findViewById(R.id.rating_progress_1);
		ratingProgress2 = (ProgressBar) view.findViewById(R.id.rating_progress_2);
		ratingProgress3 = (ProgressBar) view.findViewById(R.id.rating_progress_3);
		ratingProgress4 = (ProgressBar) view.findViewById(R.id.rating_progress_4);
		ratingProgress5 = (ProgressBar) view.findViewById(R.id.rating_progress_5);

		firstCommentLayout = (RelativeLayout) view.findViewById(R.id.comment_1st);
		secondCommentLayout = (RelativeLayout) view.findViewById(R.id.comment_2nd);
		thirdCommentLayout = (RelativeLayout) view.findViewById(R.id.comment_3rd);

		moreCommentsView = (TextView) view.findViewById(R.id.comments_more);
		commentsTitleLayout = (RelativeLayout) view.findViewById(R.id.comments_title);
		relatedLayout = (LinearLayout) view.findViewById(R.id.related_layout);

		recommendationsAdContainer = (LinearLayout) view.findViewById(R.id.app_details_recommendations_ad);
		devAppsGroup = (LinearLayout) view.findViewById(R.id.dev_apps_group);

		tipsView = view.findViewById(R.id.app_details_tips);

		popupLayout = view.findViewById(R.id.popup_layout);
		popupImage = (ImageView) view.findViewById(R.id.popup);
		systemCheckView = (TextView) view.findViewById(R.id.check_dialog_system);
		brandCheckView = (TextView) view.findViewById(R.id.check_dialog_brand);
		gmsCheckView = (TextView) view.findViewById(R.id.check_dialog_google_service);

		certificationLayout = (LinearLayout) view.findViewById(R.id.app_certication_layout);
		// Clicks on the expanded list and on the compact row both go to listeners that hold this
		// fragment, which can use toggleCertification to switch between the two forms.
		certificationLayout.setOnClickListener(new CertificationLayoutClickListener(this));
		certificationIconLayout = (LinearLayout) view.findViewById(R.id.app_certication_layout_icon);
		certificationRelativeLayout = (RelativeLayout) view.findViewById(R.id.app_certification_relativelayout);
		certificationRelativeLayout.setOnClickListener(new CertificationToggleClickListener(this));
		
		// tipsView only becomes visible in showDetails when a compatibility check fails.
		tipsView.setOnClickListener(new ToggleVisibilityListener(this));
		
		
		adContainer = (LinearLayout) rootView.findViewById(R.id.adView);
		// The banner is created on every view creation and added at the top; onDestroyView removes
		// it together with the container.
		AdViewLayout adviewlayout = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
		adContainer.addView(adviewlayout);
		
		// A page view is tracked on each view creation, including after a configuration change.
		Analytics.trackPage(getActivity(),"app_details");
		return rootView;
	}

	/**
	 * Maps each cluster download image to its list item. addClusterItem fills it, onResume walks
	 * it to redraw each image from the current status, and onDestroy clears it and sets it to
	 * null.
	 */
	Map<ImageView, AppListItemProto.AppListItem> viewItemMap;

	private DisplayImageOptions imageOptions;

	private MenuItem shareMenuItem;

	/**
	 * Reads the arguments, builds the partial details and starts the full load. The partial header
	 * is drawn before the task starts, so the name, icon and rating show while the network request
	 * runs.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle arguments = getArguments();
		if (isAdded() && null != arguments) {
			// The flag is reset in the arguments bundle right after reading, so a later
			// onActivityCreated with the same arguments reads false and the rating dialog opens at
			// most once.
			openCommentsOnStart = arguments.getBoolean("IS_COMMENTS_DIALOG_OPEN", false);
			arguments.putBoolean("IS_COMMENTS_DIALOG_OPEN", false);

			appPkg = arguments.getString("APPPKG");
			internal = arguments.getBoolean("INTERNAL");

			// A missing or empty package goes to showLoadError(0), which shows the unknown-id text
			// and a close button, and no load task starts.
			if (appPkg == null || appPkg.length() == 0) {
				showLoadError(0);
			} else {

				Bundle args = getArguments();
				if (args != null) {
					details = new AppDetailsProto.AppDetails();
					details.setId(args.getString(KEY_APP_PKG));
					details.setName(args.getString(KEY_NAME));
					details.setAuthor(args.getString(KEY_AUTHOR));
					details.setCertificationFlag(args.getInt(KEY_AUTHOR_IS_TOP));
					details.setIconURL(args.getString(KEY_ICON));
					details.setRatingAverage(args.getFloat(KEY_RATING_AVE));
					details.setRatingCounts(args.getInt(KEY_RATING_NUM));
				}
				// isPartial true draws only the header. The 200 is used only if the partial
				// details are invalid: showLoadError(200) is not above 200, so it shows the
				// connection-error text.
				populateDetails(200, true);

				detailTask = new AppDetailsLoadTask(this);
				detailTask.executeTask();
			}
		}

		// This runs whether or not a package was found; the listener gets the payment callbacks.
		helper = new PaymentHelper(getActivity());
		helper.setListener(new AppDetailCallbacks(this));

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The share item comes from a menu inflated elsewhere, so findItem can return null; the
		// item is only made visible here, and onDestroy hides it again.
		shareMenuItem = menu.findItem(R.id.menu_share);
		if (shareMenuItem != null) {
			shareMenuItem.setVisible(true);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Shares the app name and id, then returns false, so the selection is reported as not
			// consumed.
			case R.id.menu_share:
				if (null != downloadManager && details != null)
					downloadManager.shareAppLink(details.getName(), details.getId());
				return false;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Paired with the registration in onResume, so status changes are only observed while the
	 * fragment is in the foreground.
	 */
	@Override
	public void onPause() {	
		super.onPause();
		if (statusObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(statusObserver);
		}
	}

	/**
	 * Status changes can happen while the fragment is paused, so this redraws every cluster
	 * download image and the main buttons from the current statusMap before observing again. The
	 * observer is created once per view and reused on later resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setupActionBar(getString(R.string.details));
		setDrawerEnabled(false);
		if(statusObserver == null){
			statusObserver = new DetailsStatusObserver(this);			
		}
		if (null != viewItemMap && viewItemMap.size() > 0) {
			Set<Map.Entry<ImageView, AppListItemProto.AppListItem>> entries = viewItemMap.entrySet();
			if (null != entries) {
				for (Map.Entry<ImageView, AppListItemProto.AppListItem> entry : entries) {
					ImageView view = entry.getKey();
					AppListItemProto.AppListItem item = entry.getValue();
					setItemButtonImage(view, item, AppUtils.getDownloadFlag(item.getId()));
				}
			}
		}
		// The true argument also delivers changes to URIs below the provider's content URI.
		getActivity().getContentResolver().registerContentObserver(
				AppsStatusProvider.getContentUri(getActivity()), true,
				statusObserver);
		if (details != null)
			updateButtonState();
	}

	/**
	 * Releases ad and certification views and unregisters the observer. Setting statusObserver to
	 * null makes the next onResume build a fresh observer. compatCode goes back to 0 so a
	 * recreated view starts with no compatibility reasons.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adContainer != null) {
			adContainer.removeAllViews();  
			adContainer = null;
		}
		if (recommendationsAdContainer != null) {
			recommendationsAdContainer.removeAllViews();
			recommendationsAdContainer = null;
		}
		if(certificationLayout != null) {
			certificationLayout.removeAllViews();
			certificationLayout = null;
		}
		if(recommendationsAd != null){
			recommendationsAd = null;
		}
		if(statusObserver != null){
			(getActivity()).getContentResolver().unregisterContentObserver(statusObserver);  
			statusObserver = null;
		}
		compatCode = 0;
	}

	/**
	 * Cancels every background load and the payment check that may still hold this fragment, so
	 * their callbacks do not touch views after destruction; also hides the share item and drops
	 * the cluster map.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		myComment = null;

		if (null != commentsLoader)
			commentsLoader.cancelTask();
		if (null != detailTask)
			detailTask.cancelTask();
		if (null != relatedLoader)
			relatedLoader.cancelTask();
		if (null != devAppsLoader)
			devAppsLoader.cancelTask();
		if (null != helper)
			helper.cancelCheck();
		if (shareMenuItem != null) {
			shareMenuItem.setVisible(false);
		}
		if (viewItemMap != null) {
			viewItemMap.clear();
			viewItemMap = null;
		}
		System.gc();
	}

	private DetailsStatusObserver statusObserver;

	/**
	 * Payment flows return through the activity result, so the result is forwarded to helper
	 * together with the activity.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != helper) {
			helper.onPaymentResult(getActivity(), requestCode, resultCode);
		}
	}

	/**
	 * Dispatches the action buttons by view id. Most cases log an "app_details" analytics event
	 * labelled with the package id after acting.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.download:
				// The first download click ever, as recorded in shared preferences, also waits for
				// the next layout pass and scrolls toward the related apps when they are visible;
				// the flag is then saved so later clicks do not scroll.
				checkCompatAndDownload(false);
				final boolean isMovedToTop = isMovedToTop();
				if (!isMovedToTop) {
					final int screenOrientation = getActivity().getResources().getConfiguration().orientation;
					if (null != relatedLayout && relatedLayout.getVisibility() == View.VISIBLE) {
						final ViewTreeObserver observer = relatedLayout.getViewTreeObserver();
						observer.addOnGlobalLayoutListener(new ScrollToRelatedListener(this, observer));
					}
					setMovedToTop(true);
				}
				if (!TextUtils.isEmpty(details.getId())) {
                    Analytics.trackEvent(getActivity(), "app_details", "download_app", details.getId(), 1);
                }
				break;
			case R.id.install:
				onInstallApplication(v);
				Analytics.trackEvent(getActivity(), "app_details", "install_app", details.getId(), 1);
				break;
			case R.id.installing:
				uninstallApp();
				Analytics.trackEvent(getActivity(), "app_details", "uninstall_app", details.getId(), 1);
				break;

			case R.id.google_play:
				if (details != null) {
					AppDownloadHelper.openMarketDetails(getActivity(), details.getId());
					Analytics.trackEvent(getActivity(), "app_details", "to_google_play", details.getId(), 1);
				}
				break;
			case R.id.alternative:
				Bundle bundle = new Bundle();
				bundle.putString("APPPKG", details.getId());
				FrameActivity fa = (FrameActivity) getActivity();
				fa.showFragment(AlternativeAppsFragment.class, bundle,
						AlternativeAppsFragment.class.getName(), true, TransitionType.ZOOM);
				Analytics.trackEvent(getActivity(), "app_details", "alternative", details.getId(), 1);
				break;
			case R.id.uninstall:
				uninstallApp();
				Analytics.trackEvent(getActivity(), "app_details", "uninstall_app", details.getId(), 1);
				break;
			// Opens the package details through downloadManager and clears the saved scroll flag,
			// so the next download click scrolls to the related apps again.
			case R.id.cancel:
				if (details != null && downloadManager != null) {
					details.getName();
					downloadManager.openPackageDetails(details.getId());
				}
				if (isMovedToTop()) {
					setMovedToTop(false);
				}
				Analytics.trackEvent(getActivity(), "app_details", "cancel_download_app", details.getId(), 1);
				break;
			case R.id.open:
				if (details != null && downloadManager != null) {
					downloadManager.launchApp(details.getId());
				}
				break;
			case R.id.update:
				onUpdateApplication(v);
				Analytics.trackEvent(getActivity(), "app_details", "update_app", details.getId(), 1);
				break;
			case R.id.pause:
				if (details != null) {
					AppDownloadHelper.abortPackageDownloads(getActivity(), details.getId());
				}
				Analytics.trackEvent(getActivity(), "app_details", "pause_download_app", details.getId(), 1);
				break;
			case R.id.resume:
				resumeDownload();
				Analytics.trackEvent(getActivity(), "app_details", "resume_download_app", details.getId(), 1);
				break;
			case R.id.retry:
				// Status 220 restarts the download from scratch; any other status resumes it. For
				// example, status 180 takes the resume branch and logs "retry_download_timeout".
				final int status = AppsStatusProvider.statusMap.get(details.getId());
				if (status == 220) {
					if (details != null) {
						AppDownloadHelper.restartDownload(getActivity(), details.getId());
					}
					Analytics.trackEvent(getActivity(), "app_details", "retry_download_parse_error", details.getId(), 1);
				} else {
					resumeDownload();
					Analytics.trackEvent(getActivity(), "app_details", "retry_download_timeout", details.getId(), 1);
				}
				break;
			case R.id.report:
				if (details != null) {
					details.getName();
					// The report is sent with -1 as its second argument.
					downloadManager.reportDownload(details.getId(), -1);
					Analytics.trackEvent(getActivity(), "app_details", "report", details.getId(), 1);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Draws the header from details and, when isPartial is false, the buttons, price label and
	 * payment info too. Missing details, an empty id or no root view go to showLoadError with the
	 * given status instead.
	 */
	void populateDetails(final int status, boolean isPartial) {
		if (details == null || null == details.getId() || details.getId().length() == 0 || null == rootView) {
			showLoadError(status);
			return;
		}

		final ImageView view = detailImage;
		final String iconUrl = details.getIconURL();
		if (isAdded()) {
			// Reading the dimension needs resources, so it happens only while the fragment is
			// added, and the value is kept for later calls.
			if (iconSize == 0) {
				iconSize = getResources().getDimensionPixelSize(R.dimen.app_details_icon_size);
			}
			getImageLoaderInstance().displayImage(iconUrl, view, new ImageSize(iconSize, iconSize));
		}

		appNamesView.setText(details.getName());

		if (null != details.getAuthor() && details.getAuthor().length() != 0) {
			publisherView.setText(details.getAuthor());
		} else {
			publisherView.setVisibility(View.GONE);
		}

		if (details.getCertificationFlag() == 1) {

			certificationSmallImg.setVisibility(View.VISIBLE);
		}
		// head rating info

		headRatingBar.setRating(details.getRatingAverage());
		// The formatted count is wrapped in parentheses beside the head rating bar.
		headRatingNumView.setText("(" + AppUtils.formatCount(String.valueOf(details.getRatingCounts()))
				+ ")");
		if (!isPartial) {

			// updateButtonState runs before the price and loading steps, so the right button set
			// is visible as soon as the full details are drawn.
			updateButtonState();
			downloadView.setText(AppUtils.getPriceLabel(getActivity(), details.getMCoin()));
			
			if(loadingDone){
				loadingView.setVisibility(View.GONE);
			}

			googlePaidPriceView.setText(details.getPrice());

			// A non-empty lite download URL puts the Play icon on the left of the download label.
			// setCompoundDrawables uses the drawable's bounds as given, so they are set to its
			// minimum size first.
			if ((null != details.getLiteDownloadURL()) && (details.getLiteDownloadURL().length() != 0)) {
				Drawable dr = getActivity().getResources().getDrawable(R.drawable.icon_gp);
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				downloadView.setCompoundDrawables(dr, null, null, null);
			}

			// For apps that are not downloadable, the update label shows the price and helper
			// receives the payment id, coin price and name for a later purchase.
			if (!AppUtils.isDownloadable(details)) {
				updateView.setText(getString(R.string.Update) + " " + details.getPrice());
				final boolean hasLiteDownloadUrl = ((null != details.getLiteDownloadURL())
						&& (details.getLiteDownloadURL().length() != 0));
				helper.setPaymentInfo(AppUtils.getPaymentId(details), details.getMCoin(), details.getName());
			}
		}

		
	}

	/**
	 * Shows the reload area with a message chosen from status: 0 gives the unknown-id text and a
	 * button that closes the page; below 0 gives the connection-error text; above 200 gives the
	 * timeout text; 1 to 200 gives the connection-error text. For example, 404 shows the timeout
	 * text. When the fragment is not added, the text is empty.
	 */
	private void showLoadError(final int status) {

		View reloadLayout = loadingView.findViewById(R.id.reload_layout);
		TextView warningView = (TextView) loadingView.findViewById(R.id.warning_text);
		Button reloadBtn = (Button) loadingView.findViewById(R.id.btn_reload);
		reloadLayout.setVisibility(View.VISIBLE);

		if (status == 0) {
			reloadBtn.setText(R.string.close);
			reloadBtn.setOnClickListener(new DetailsCloseClickListener(this));
		} else {
			// For any nonzero status the button gets a listener bound to the reload layout instead
			// of the close action.
			reloadBtn.setOnClickListener(new ViewHideListener(this, reloadLayout));
		}

		String text;
		if (!isAdded()) {
			text = "";
		} else if (status == 0) {
			text = getString(R.string.Appid_is_inexistant);
		} else if (status < 0) {
			final String status_network_conn_error = getString(R.string.network_conn_error);
			text = getString(R.string.network_conn_error);
		} else if (status > 200) {
			text = getString(R.string.network_response_timeout);
		} else {
			text = getString(R.string.network_conn_error);
		}
		warningView.setText(text);
	}

	/**
	 * True only when details exist and the source type equals 4. Such apps get the Play button
	 * layout in updateButtonState, and notifyHandler sends them no progress messages.
	 */
	boolean isGooglePlayOnly() {
		return null != details && details.getSourceType() == 4;
	}

	/**
	 * Picks the button layout from the status stored in AppsStatusProvider.statusMap for this
	 * package; a missing entry counts as 0 and falls to the download state. For statuses 100, 130
	 * and 800 a download flag of 1 shows the update layout instead. For example, status 130 with
	 * flag 0 shows the resume layout.
	 */
	private void updateButtonState() {
		int defaultStatus = 0;
		if (isGooglePlayOnly()) {
			reportButton.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			buttonsGroup.setVisibility(View.GONE);
			publisherView.setVisibility(View.VISIBLE);
			devGroup.setVisibility(View.VISIBLE);
			downingGroup.setVisibility(View.GONE);
			downloadView.setVisibility(View.GONE);
			installButton.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
			updateView.setVisibility(View.GONE);
			uninstallButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.GONE);
			resumeButton.setVisibility(View.GONE);
			installingButton.setVisibility(View.GONE);
			singleBtnGroup.setVisibility(View.GONE);
			googlePaidPriceView.setVisibility(View.VISIBLE);
			googlePlayButton.setVisibility(View.VISIBLE);
			alternativeButton.setVisibility(View.VISIBLE);
			// Without a Play store app the Play button turns gray, stops taking clicks and a
			// notice explains why; the early return skips the progress handler.
			if (AppDownloadHelper.isMarketInstalled(getActivity())) {
				googlePlayButton.setBackgroundResource(R.drawable.detail_btn_googleplay);
				googlePlayButton.setClickable(true);
				googlePlayNoticeView.setVisibility(View.GONE);
			} else {
				googlePlayButton.setBackgroundResource(R.drawable.detail_btn_gray);
				googlePlayButton.setClickable(false);
				googlePlayNoticeView.setVisibility(View.VISIBLE);
			}
			return;
		}
		int downloadFlag = 0;
		if (null != appPkg && appPkg.length() > 0) {
			downloadFlag = AppUtils.getDownloadFlag(details.getId());
		}
		final int status = AppsStatusProvider.statusMap.get(details.getId()) != null ? AppsStatusProvider.statusMap.get(details.getId()) : defaultStatus;
		switch (status) {
			case 100:
				if (1 == downloadFlag)
					showUpdateState();
				else
					showPausableState();
				break;
			case 130:
			case 800:
				if (1 == downloadFlag)
					showUpdateState();
				else
					showResumeState();
				break;
			case 140:
				showDownloadingState();
				break;
			case 160:
				showWaitingState();
				break;
			case 180:
			case 220:
				showRetryState();
				break;
			case 200:
				showInstallState();
				break;
			case 210:
				showVerifyingState();
				break;
			case 300:
				showInstallingState();
				break;
			case 400:
				showUninstallingState();
				break;
			case 500:
				showUpdateState();
				break;
			case 600:
				showOpenState();
				break;
			default:
				showDownloadState();
				break;
		}
		// Each non-Play state also sends message 0 to the progress handler.
		notifyHandler();
	}

	/**
	 * Each show*State method sets visibility on the views it lists; a view a method leaves out
	 * keeps whatever the previous state gave it, so a new view in this area must be handled in
	 * every method. Here the progress group shows with cancel and report, and the publisher row is
	 * hidden.
	 */
	final void showDownloadingState() {
		reportButton.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.VISIBLE);
		publisherView.setVisibility(View.GONE);
		devGroup.setVisibility(View.GONE);
		downingGroup.setVisibility(View.VISIBLE);
		downloadView.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.GONE);
		resumeButton.setVisibility(View.GONE);
		installingButton.setVisibility(View.GONE);
		singleBtnGroup.setVisibility(View.GONE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);
	}

	/**
	 * Same as the downloading layout, but retry replaces report; updateButtonState uses it for
	 * statuses 180 and 220.
	 */
	final void showRetryState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.VISIBLE);
		buttonsGroup.setVisibility(View.VISIBLE);
		publisherView.setVisibility(View.GONE);
		devGroup.setVisibility(View.GONE);
		downingGroup.setVisibility(View.VISIBLE);
		downloadView.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.GONE);
		resumeButton.setVisibility(View.GONE);
		installingButton.setVisibility(View.GONE);
		singleBtnGroup.setVisibility(View.GONE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);
	}

	/**
	 * Progress group with pause and cancel; used for status 100 when the download flag is not 1.
	 */
	final void showPausableState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.VISIBLE);
		publisherView.setVisibility(View.GONE);
		devGroup.setVisibility(View.GONE);
		downingGroup.setVisibility(View.VISIBLE);
		downloadView.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		resumeButton.setVisibility(View.GONE);
		installingButton.setVisibility(View.GONE);
		singleBtnGroup.setVisibility(View.GONE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePlayNoticeView.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);
	}

	/**
	 * Only the install button shows, inside the single-button group; status 200.
	 */
	final void showInstallState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.GONE);
		publisherView.setVisibility(View.VISIBLE);
		devGroup.setVisibility(View.VISIBLE);
		downingGroup.setVisibility(View.GONE);
		downloadView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		installButton.setVisibility(View.VISIBLE);
		installingButton.setVisibility(View.GONE);
		singleBtnGroup.setVisibility(View.VISIBLE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePlayNoticeView.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);

	}

	/**
	 * The default layout for unknown or missing statuses: only the download label shows, inside
	 * the single-button group, with the publisher row visible.
	 */
	final void showDownloadState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.GONE);
		publisherView.setVisibility(View.VISIBLE);
		devGroup.setVisibility(View.VISIBLE);
		downingGroup.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);
		downloadView.setVisibility(View.VISIBLE);
		installingButton.setVisibility(View.GONE);
		singleBtnGroup.setVisibility(View.VISIBLE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePlayNoticeView.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);
	}

	/**
	 * Open and uninstall share the buttons group for status 600.
	 */
	final void showOpenState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.VISIBLE);
		downloadView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		openButton.setVisibility(View.VISIBLE);
		uninstallButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.GONE);
		resumeButton.setVisibility(View.GONE);
		downingGroup.setVisibility(View.GONE);
		devGroup.setVisibility(View.VISIBLE);
		installingButton.setVisibility(View.GONE);
		singleBtnGroup.setVisibility(View.GONE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePlayNoticeView.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);
	}

	/**
	 * Update and uninstall share the buttons group for status 500, and for 100, 130 and 800 when
	 * the download flag is 1.
	 */
	final void showUpdateState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.VISIBLE);
		publisherView.setVisibility(View.VISIBLE);
		devGroup.setVisibility(View.VISIBLE);
		downingGroup.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		downloadView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		updateView.setVisibility(View.VISIBLE);
		uninstallButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.GONE);
		resumeButton.setVisibility(View.GONE);
		updateView.setVisibility(View.VISIBLE);
		installingButton.setVisibility(View.GONE);
		singleBtnGroup.setVisibility(View.GONE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePlayNoticeView.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);
	}

	/**
	 * The installing button stands alone with the installing text; it is the same button that the
	 * uninstalling and verifying layouts relabel, and onClick treats a click on it as uninstall.
	 */
	final void showInstallingState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.GONE);
		downloadView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		downingGroup.setVisibility(View.GONE);
		devGroup.setVisibility(View.VISIBLE);
		installingButton.setVisibility(View.VISIBLE);
		installingButton.setText(R.string.installing);
		singleBtnGroup.setVisibility(View.VISIBLE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePlayNoticeView.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);
	}

	/**
	 * Reuses installingButton with the uninstalling text for status 400.
	 */
	final void showUninstallingState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.GONE);
		downloadView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		downingGroup.setVisibility(View.GONE);
		devGroup.setVisibility(View.VISIBLE);
		installingButton.setVisibility(View.VISIBLE);
		installingButton.setText(R.string.uninstalling);
		singleBtnGroup.setVisibility(View.VISIBLE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePlayNoticeView.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);
	}

	/**
	 * Reuses installingButton with the verifying text for status 210.
	 */
	final void showVerifyingState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.GONE);
		downloadView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		downingGroup.setVisibility(View.GONE);
		devGroup.setVisibility(View.VISIBLE);
		installingButton.setVisibility(View.VISIBLE);
		installingButton.setText(R.string.download_verifying);
		singleBtnGroup.setVisibility(View.VISIBLE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePlayNoticeView.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);
	}

	/**
	 * Progress group with resume and cancel; statuses 130 and 800 when the download flag is not 1.
	 */
	final void showResumeState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.VISIBLE);
		downloadView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
		installButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		pauseButton.setVisibility(View.GONE);
		resumeButton.setVisibility(View.VISIBLE);
		downingGroup.setVisibility(View.VISIBLE);
		devGroup.setVisibility(View.GONE);
		installingButton.setVisibility(View.GONE);
		singleBtnGroup.setVisibility(View.GONE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePlayNoticeView.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);
	}

	/**
	 * Only the progress group shows, with no action buttons; status 160.
	 */
	final void showWaitingState() {
		reportButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		buttonsGroup.setVisibility(View.GONE);
		publisherView.setVisibility(View.GONE);
		devGroup.setVisibility(View.GONE);
		downingGroup.setVisibility(View.VISIBLE);
		downloadView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		updateView.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);
		installingButton.setVisibility(View.GONE);
		singleBtnGroup.setVisibility(View.GONE);
		googlePlayButton.setVisibility(View.GONE);
		alternativeButton.setVisibility(View.GONE);
		googlePlayNoticeView.setVisibility(View.GONE);
		googlePaidPriceView.setVisibility(View.GONE);

	}

	/**
	 * Created with the fragment itself, so notifyHandler can post progress messages as soon as
	 * details exist.
	 */
	private DownloadProgressHandler handler = new DownloadProgressHandler(this);

	private ImageView detailImage;

	private TextView publisherView;

	private ScrollTextView appNamesView;

	private RelativeLayout devGroup;

	private RatingBar headRatingBar;

	private TextView headRatingNumView;

	private View buttonsGroup;

	private TextView downloadView;

	private Button installButton;

	private Button uninstallButton;

	private Button cancelButton;

	private TextView updateView;

	private Button openButton;

	private RelativeLayout downingGroup;

	private Button installingButton;

	private Button pauseButton;

	RelativeLayout headerLayout;

	private Button resumeButton;

	private Button retryButton;

	private Button reportButton;

	private LinearLayout singleBtnGroup;

	private Button googlePlayButton;

	private Button alternativeButton;

	private TextView googlePlayNoticeView;

	private TextView googlePaidPriceView;

	TextView totalCurrentView;

	private TextView downloadPercentView;

	ImageView certificationSmallImg;

	// view for description and update description
	android.widget.RelativeLayout infoLayout;

	TextView descriptionView;

	/**
	 * Does nothing unless the text has more lines than descMaxLines (6). For example, a 10-line
	 * description alternates between 10 lines with the hide icon and 6 lines with the show icon.
	 */
	public final void toggleDescription() {
		if (isAdded() == false) {
			return;
		}
		if(descriptionView.getLineCount()>descMaxLines)
		{	
			if(descriptionExpanded==false)
			{
				descriptionView.setLines(descriptionView.getLineCount());		
				descriptionPopup.setImageResource(R.drawable.more_hide);
				descriptionExpanded = true;
			}
			else
			{
				descriptionView.setLines(descMaxLines);				
				descriptionPopup.setImageResource(R.drawable.more_show);
				descriptionExpanded = false;
			}		
			Analytics.trackEvent(getActivity(), "app_details", "click_button", "click_more_description", 1);
		}
		
	}

	/**
	 * Swaps between the full certification list and the compact icon row, flipping
	 * certificationExpanded. The analytics event uses the same label as the description toggle.
	 */
	public final void toggleCertification() {
		if (isAdded() == false) {
			return;
		}
		if (certificationExpanded == false) {

			certificationLayout.setVisibility(LinearLayout.VISIBLE);
			certificationRelativeLayout.setVisibility(RelativeLayout.GONE);
			certificationListPopup.setVisibility(ImageView.VISIBLE);
			certificationDivider.setVisibility(View.VISIBLE);
			certificationExpanded = true;

		} else {
			certificationLayout.setVisibility(LinearLayout.GONE);
			certificationDivider.setVisibility(View.GONE);
			certificationListPopup.setVisibility(ImageView.GONE);
			certificationRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
			certificationExpanded = false;
		}
		Analytics.trackEvent(getActivity(), "app_details", "click_button", "click_more_description", 1);
	}

	/**
	 * Same toggle as the description, but it uses updateMaxLines (5) and keeps its state in
	 * briefExpandedFlag.
	 */
	public final void toggleUpdateDescription() {
		if (isAdded() == false) {
			return;
		}
		if (updateDescriptionView.getLineCount() > updateMaxLines) {
			if (briefExpandedFlag == false) {
				updateDescriptionView.setLines(updateDescriptionView.getLineCount());
				updateDescPopup.setImageResource(R.drawable.more_hide);
				briefExpandedFlag = true;
			} else {
				updateDescriptionView.setLines(updateMaxLines);
				updateDescPopup.setImageResource(R.drawable.more_show);
				briefExpandedFlag = false;
			}
			Analytics.trackEvent(getActivity(), "app_details", "click_button", "click_more_description", 1);
		}
	}

	private TextView descriptionTitleView;

	ImageView descriptionPopup;

	RelativeLayout certificationContainer;

	private ImageView certificationListPopup;

	private ImageView certificationPopupIcon;

	private View certificationDivider;

	/**
	 * False while the compact certification row shows; toggleCertification flips it.
	 */
	private boolean certificationExpanded = false;

	RelativeLayout updateDescLayout;

	View updateDescDivider;

	TextView updateDescriptionView;

	private TextView updateDescTitleView;

	RelativeLayout briefLayout;

	TextView briefView;

	private TextView briefTitleView;

	ImageView updateDescPopup;

	/**
	 * Expansion state of the update description, used by toggleUpdateDescription.
	 */
	private boolean briefExpandedFlag = false;

	ProgressBar progressBar;

	/**
	 * Line limit of the update description before it is cut to the show-more form.
	 */
	int updateMaxLines = 5;

	int maxLinesDefault = 5;

	ScrollView scrollView;

	private LinearLayout detailContainer;

	// data
	List<AppListItemProto.AppListItem> itemList;

	int maxLinesLimit = 6;

	private boolean briefExpanded = false;

	private boolean descriptionExpanded = false;

	/**
	 * Line limit of the description, used by applyDescriptionLines and toggleDescription.
	 */
	int descMaxLines = 6;

	/**
	 * The user's own stored rating, read in showComments and passed to the rating dialog;
	 * onDestroy clears it.
	 */
	AppCommentListProto.AppCommentList.Comment myComment;

	/**
	 * The rating dialog most recently opened by showRatingDialog.
	 */
	RatingDialog commentTask;

	TextView ratingAverageView;

	private TextView ratingTitleView;

	RatingBar ratingAverageBar;

	TextView ratingTotalView;

	TextView ratingNum1View;

	TextView ratingNum2View;

	TextView ratingNum3View;

	TextView ratingNum4View;

	TextView ratingNum5View;

	ProgressBar ratingProgress1;

	ProgressBar ratingProgress2;

	ProgressBar ratingProgress3;

	ProgressBar ratingProgress4;

	ProgressBar ratingProgress5;

	RelativeLayout firstCommentLayout;

	RelativeLayout secondCommentLayout;

	RelativeLayout thirdCommentLayout;

	/**
	 * The comments load started in showDetails; onDestroy cancels it.
	 */
	CommentsLoadTask commentsLoader;

	TextView moreCommentsView;

	RelativeLayout commentsTitleLayout;

	private Button ratingButton;

	LinearLayout certificationLayout;

	LinearLayout certificationIconLayout;

	private RelativeLayout certificationRelativeLayout;

	LinearLayout relatedLayout;

	LinearLayout devAppsGroup;

	RelatedAppsLoadTask relatedLoader;

	DeveloperAppsLoadTask devAppsLoader;

	View tipsView, popupLayout;

	ImageView popupImage;

	TextView systemCheckView, brandCheckView, gmsCheckView;

	/**
	 * Screenshot target size in pixels, computed in onCreateView and used by loadScreenshots.
	 */
	public int screenshotWidth;

	public int screenshotHeight;

	private LinearLayout loadingView;

	LinearLayout gallery;

	LinearLayout recommendationsAdContainer;

	TextView loadGalleryView;

	ProgressBar galleryLoading;

	/**
	 * Switches a text view between the error and default text colors.
	 */
	void setErrorTextColor(TextView view, boolean error) {
		if (error) {
			view.setTextColor(getResources().getColor(R.color.myapps_downloading_error_text));
		} else {
			view.setTextColor(getResources().getColor(R.color.myapps_downloading_default_text));
		}
	}

	/**
	 * Fills the three comment slots. The user's own comment comes first when it has more than 0
	 * stars, followed by the loaded comments. For example, an own comment plus 5 loaded ones gives
	 * 6: the first 3 show, and the title row with the more link appears. With no comments all
	 * three slots are hidden.
	 */
	void showComments(List<AppCommentListProto.AppCommentList.Comment> comments) {
		List<AppCommentListProto.AppCommentList.Comment> allComments = new ArrayList<AppCommentListProto.AppCommentList.Comment>();
		myComment = RatingsStore.getComment(getActivity(), details.getId());
		// The user's own rating is shown first
		if (myComment != null && myComment.getComStars() > 0) {
			allComments.add(myComment);
		}
		if (comments != null) {
			allComments.addAll(comments);
		}
		RelativeLayout[] layouts = {firstCommentLayout, secondCommentLayout, thirdCommentLayout};
		int count;
		// count is the number of filled slots, at most 3.
		if (allComments.size() > 3) {
			count = 3;
		} else {
			count = allComments.size();
		}
		for (int i = 0; i < 3; i++) {
			if (i < count) {
				layouts[i].setVisibility(View.VISIBLE);
				RelativeLayout layout = layouts[i];
				AppCommentListProto.AppCommentList.Comment comment = allComments.get(i);
				TextView byView = (TextView) layout.findViewById(R.id.comment_by);
				TextView bodyView = (TextView) layout.findViewById(R.id.comment_body);
				TextView timeView = (TextView) layout.findViewById(R.id.comment_time);
				RatingBar yellowBar = (RatingBar) layout.findViewById(R.id.ratingbar_yellow);
				RatingBar grayBar = (RatingBar) layout.findViewById(R.id.ratingbar_gray);
				// Only the first slot, and only when it holds the user's own comment, gets the
				// theme color and the yellow bar; other comments use the gray bar.
				if (myComment != null && myComment.getComStars() > 0
						&& layout.getId() == R.id.comment_1st) {
					byView.setTextColor(getResources().getColor(R.color.theme_color));
					yellowBar.setVisibility(View.VISIBLE);
					grayBar.setVisibility(View.INVISIBLE);
					yellowBar.setRating(comment.getComStars());
				} else {
					byView.setTextColor(getResources().getColor(R.color.comment_list_body));
					yellowBar.setVisibility(View.GONE);
					grayBar.setVisibility(View.VISIBLE);
					grayBar.setRating(comment.getComStars());
				}
				byView.setText(comment.getComBy());
				bodyView.setText(comment.getComBody());
				// getComTime is read as milliseconds since the epoch and shown as year.month.day
				// in the default locale.
				timeView.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
						.format(new Date(comment.getComTime())));
				layout.setVisibility(View.VISIBLE);
			} else {
				layouts[i].setVisibility(View.GONE);
			}
			// The last filled slot loses its divider, so no line trails the list.
			if (count > 0) {
				layouts[count - 1].findViewById(R.id.app_details_review_divider).setVisibility(View.GONE);
			}
		}
		// More than three comments show the title row and attach the more listener to the more
		// link; otherwise the row is hidden.
		if (allComments.size() > 3) {
			commentsTitleLayout.setVisibility(View.VISIBLE);
			moreCommentsView.setOnClickListener(new MoreCommentsClickListener(this));
		} else {
			commentsTitleLayout.setVisibility(View.GONE);
			commentsTitleLayout.setOnClickListener(null);
		}
		// The reviews placeholder is looked up by id and hidden only if the layout has one.
		View loadPage = rootView.findViewById(R.id.reviews_load_page);
		if (loadPage != null) {
			loadPage.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds one app card to a cluster. sizes is read by index: 3 and 4 give the card width and
	 * height, 5 the icon side and 6 the horizontal margin, so callers must pass at least 7
	 * entries. Ad items are added inside an AdViewLayout instead of the card itself.
	 */
	void addClusterItem(PlayCardClusterViewContent content, AppListItemProto.AppListItem item,
			String downloadCategory, String detailsSource, int[] sizes) {
		if (isAdded()) {
			RelativeLayout layout = (RelativeLayout) getLayoutInflater(null)
					.inflate(R.layout.home_group_item_app, null, false);
			View fgView = layout.findViewById(R.id.group_item_fg);
			layout.setLayoutParams(new RelativeLayout.LayoutParams(sizes[3], sizes[4]));
			TextView nameView = (TextView) layout.findViewById(R.id.group_item_name);
			ImageView iconView = (ImageView) layout.findViewById(R.id.group_item_icon);
			ImageView downloadImage = (ImageView) layout.findViewById(R.id.group_item_download);
			RatingBar ratingBar = (RatingBar) layout.findViewById(R.id.group_item_rating);
			if (layout != null && layout.getVisibility() == View.VISIBLE && item != null) {
				item.getId();
				fgView.setOnClickListener(new GoToAppDetails(this, detailsSource, item));
				int downloadFlag = AppUtils.getDownloadFlag(item.getId());
				setItemButtonImage(downloadImage, item, downloadFlag);
				// Registering the image lets onResume redraw it when the app status changes.
				viewItemMap.put(downloadImage, item);
				downloadImage.setOnClickListener(new AppDetailsImageClick(this, item, downloadImage, downloadCategory, downloadFlag));
				nameView.setText(item.getName());
				ratingBar.setNumStars(5);
				ratingBar.setRating(item.getRatingAverage());
				ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
				layoutParams.width = layoutParams.height = sizes[5];
				iconView.setLayoutParams(layoutParams);
				getImageLoaderInstance().displayImage(item.getIconURL(), iconView, new ImageSize(sizes[5], sizes[5]));
			}
			// The cluster gets the same margin and size for every child, taken from the same sizes
			// array.
			content.setMutileDuplicateChildMargin(sizes[6], 0, sizes[6], 0);
			content.setMutileDuplicateChildWidth(sizes[3]);
			content.setMutileDuplicateChildHeight(sizes[4]);
			if (item.hasIsAd() && item.getIsAd()) {
				AdViewLayout adLayout = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID",
						Integer.valueOf(item.getAdPosId()).intValue(), Integer.valueOf(item.getAdType()).intValue());
				adLayout.setOmDateLister(new ClusterAdDataListener(this, content, layout, adLayout));
				content.addView(adLayout);
			} else {
				content.addView(layout);
			}
		}
	}

	/**
	 * Reports an item that cannot be downloaded, by package id.
	 */
	void notifyInvalidItem(AppListItemProto.AppListItem item) {
		AppUtils.notifyInvalidApp(getActivity(), item.getId());
	}

	/**
	 * update true prepares an update download, otherwise a new download starts with stats. The
	 * argument before the trailing constants is 0 for downloadable apps and 1 otherwise. The start
	 * toast shows only when the chosen call returns true.
	 */
	void enqueueDownload(boolean update, boolean checked) {
		if (update ? downloadManager.prepareDownload(details.getName(), details.getId(), details.getDownloadURL(),
				details.getIconURL(), details.getVersion(), details.getVersionCode(), details.getSignature(), checked,
				AppUtils.isDownloadable(details) ? 0 : 1, false, 1, 5)
				: downloadManager.startDownloadWithStats(details.getName(), details.getId(), details.getDownloadURL(),
				details.getIconURL(), details.getVersion(), details.getVersionCode(), details.getSignature(), 0,
				checked, AppUtils.isDownloadable(details) ? 0 : 1, false, 2, 5)) {
			Toast.makeText(getActivity(),
					getString(R.string.Start_download) + " " + details.getName(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sets the description height once its line count is known. 1 to 6 lines show in full with no
	 * popup; 0 (not laid out yet) or more than 6 show 6 lines with the show-more icon. For
	 * example, 4 lines give a 4-line view.
	 */
	void applyDescriptionLines(int lineCount) {
		if (lineCount > 0 && lineCount <= descMaxLines) {
			descriptionPopup.setVisibility(View.GONE);
			descriptionView.setLines(lineCount);
		} else {
			descriptionPopup.setImageResource(R.drawable.more_show);
			descriptionPopup.setVisibility(View.VISIBLE);
			descriptionView.setLines(descMaxLines);
		}
	}

	/**
	 * Same rule for the update description with a limit of 5.
	 */
	void applyUpdateDescriptionLines(int lineCount) {
		if (lineCount > 0 && lineCount <= updateMaxLines) {
			updateDescPopup.setVisibility(View.GONE);
			updateDescriptionView.setLines(lineCount);
		} else {
			updateDescPopup.setImageResource(R.drawable.more_show);
			updateDescPopup.setVisibility(View.VISIBLE);
			updateDescriptionView.setLines(updateMaxLines);
		}
	}

	/**
	 * Fills everything below the header from the full details: certification rows, description,
	 * what's new, overview, info, screenshots and ratings. It then starts the comments, related
	 * and developer loaders, and runs the three compatibility checks whose result is logged.
	 */
	void showDetails() {
		if (details != null) {
			int certIconSize = getResources()
					.getDimensionPixelSize(R.dimen.app_detail_certification_icon);
			// No identifier flags hides both the certification section and the small header mark;
			// any flag shows both.
			if (details.getIdentifierFlagCount() == 0) {
				certificationContainer.setVisibility(View.GONE);
				certificationSmallImg.setVisibility(View.GONE);
			} else {
				certificationContainer.setVisibility(View.VISIBLE);
				certificationSmallImg.setVisibility(View.VISIBLE);
			}
			// Each flag adds a row of icon and info text to the expanded list. The margins and
			// padding here are raw pixel values.
			for (int i = 0; i < details.getIdentifierFlagCount(); i++) {
				AppDetailsProto.AppDetails.IdentifierFlag flag = (AppDetailsProto.AppDetails.IdentifierFlag) details
						.getIdentifierFlagList().get(i);
				LinearLayout row = new LinearLayout(getActivity());
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				row.setOrientation(LinearLayout.HORIZONTAL);
				rowParams.topMargin = 8;
				row.setPadding(0, 8, 0, 8);
				row.setLayoutParams(rowParams);
				ImageView flagIcon = new ImageView(getActivity());
				flagIcon.setLayoutParams(new LinearLayout.LayoutParams(certIconSize, certIconSize));
				getImageLoaderInstance().displayImage(flag.getIcon(), flagIcon, new ImageSize(certIconSize, certIconSize));
				TextView flagInfo = new TextView(getActivity());
				LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				infoParams.setMargins(12, 0, 0, 0);
				infoParams.gravity = Gravity.CENTER_VERTICAL;
				flagInfo.setGravity(Gravity.CENTER);
				flagInfo.setLayoutParams(infoParams);
				flagInfo.setText(flag.getInfo());
				row.addView(flagIcon);
				row.addView(flagInfo);
				certificationLayout.addView(row);
			}
			// A second pass over the same flags builds the compact icon-only row.
			for (int i = 0; i < details.getIdentifierFlagCount(); i++) {
				AppDetailsProto.AppDetails.IdentifierFlag flag = (AppDetailsProto.AppDetails.IdentifierFlag) details
						.getIdentifierFlagList().get(i);
				ImageView flagIcon = new ImageView(getActivity());
				LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(certIconSize, certIconSize);
				iconParams.leftMargin = 10;
				iconParams.rightMargin = 10;
				flagIcon.setLayoutParams(iconParams);
				getImageLoaderInstance().displayImage(flag.getIcon(), flagIcon, new ImageSize(certIconSize, certIconSize));
				certificationIconLayout.addView(flagIcon);
			}
			descriptionView.setText(details.getDescription());
			// The text is linkified for web URLs, and the line count is applied in a posted
			// runnable because getLineCount is only valid after layout.
			descriptionView.setMovementMethod(new DescriptionMovementMethod(this));
			Linkify.addLinks(descriptionView, Linkify.WEB_URLS);
			descriptionView.post(new DescriptionLinesRunnable(this));
			String whatsNew = details.getWhatsNew();
			// A literal "null" string counts as missing, the same as null or empty, so the section
			// stays hidden.
			if (whatsNew != null && whatsNew.length() > 0 && !whatsNew.equals("null")) {
				updateDescLayout.setVisibility(View.VISIBLE);
				updateDescDivider.setVisibility(View.VISIBLE);
				updateDescriptionView.setText(whatsNew);
				updateDescriptionView.setMovementMethod(new UpdateDescriptionMovementMethod(this));
				Linkify.addLinks(updateDescriptionView, Linkify.WEB_URLS);
				updateDescriptionView.post(new UpdateDescriptionLinesRunnable(this));
			}
			String overview = details.getOverview();
			if (overview != null && overview.length() > 0 && !overview.equals("null")) {
				briefLayout.setVisibility(View.VISIBLE);
				briefView.setText(overview);
			}
			View infoView = infoLayout;
			AppDetailsProto.AppDetails info = details;
			TextView versionView = (TextView) infoView.findViewById(R.id.app_version);
			TextView updateDateView = (TextView) infoView.findViewById(R.id.app_update_date);
			TextView downloadsView = (TextView) infoView.findViewById(R.id.app_downloads);
			TextView sizeView = (TextView) infoView.findViewById(R.id.app_size);
			versionView.setText(getString(R.string.Version) + info.getVersion());
			updateDateView.setText(info.getUpdateTime());
			downloadsView.setText(getString(R.string.Downloads) + " "
					+ AppUtils.formatCount(info.getDownloadTimes()));
			sizeView.setText(info.getApkSize());
			// The "load_pic_by_hand" preference defaults to true. When it is false the gallery
			// waits behind a tap-to-load label showing the picture count; when it is true but no
			// small-picture URL starts with http, the whole gallery area is hidden; otherwise the
			// screenshots load now.
			if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("load_pic_by_hand", true)) {
				gallery.setVisibility(View.GONE);
				loadGalleryView.setText(getString(R.string.click_to_load_pic,
						Integer.valueOf(details.getSmallPicCount())));
				galleryLoading.setVisibility(View.GONE);
			} else if (!hasHttpScreenshot(details.getSmallPicList())) {
				gallery.setVisibility(View.GONE);
				loadGalleryView.setVisibility(View.GONE);
				galleryLoading.setVisibility(View.GONE);
			} else {
				loadScreenshots(details);
			}
			AppDetailsProto.AppDetails ratings = details;
			ratingAverageView.setText(String.valueOf(ratings.getRatingAverage()));
			ratingAverageBar.setRating(ratings.getRatingAverage());
			ratingTotalView.setText(AppUtils.formatCount(String.valueOf(ratings.getRatingCounts())));
			ratingNum5View.setText(String.valueOf(ratings.getStar5()));
			ratingNum4View.setText(String.valueOf(ratings.getStar4()));
			ratingNum3View.setText(String.valueOf(ratings.getStar3()));
			ratingNum2View.setText(String.valueOf(ratings.getStar2()));
			ratingNum1View.setText(String.valueOf(ratings.getStar1()));
			// Sorting a copy of the five counts finds the largest, and every bar is scaled against
			// it so the biggest bucket shows 100. For example, counts 5, 10, 20, 40, 80 give bars
			// 6, 12, 25, 50, 100.
			int[] stars = {ratings.getStar1(), ratings.getStar2(), ratings.getStar3(), ratings.getStar4(),
					ratings.getStar5()};
			Arrays.sort(stars);
			int maxStars = stars[4];
			ratingProgress5.setProgress(calcPercent(maxStars, ratings.getStar5()));
			ratingProgress4.setProgress(calcPercent(maxStars, ratings.getStar4()));
			ratingProgress3.setProgress(calcPercent(maxStars, ratings.getStar3()));
			ratingProgress2.setProgress(calcPercent(maxStars, ratings.getStar2()));
			ratingProgress1.setProgress(calcPercent(maxStars, ratings.getStar1()));
			// Each loader is kept in a field so onDestroy can cancel it.
			commentsLoader = new CommentsLoadTask(this);
			commentsLoader.executeTask();
			relatedLoader = new RelatedAppsLoadTask(this);
			relatedLoader.executeTask();
			recommendationsAd = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID", 100006, 22);
			if (recommendationsAd != null) {
				recommendationsAdContainer.addView(recommendationsAd);
			}
			devAppsLoader = new DeveloperAppsLoadTask(this, details.getId());
			devAppsLoader.executeTask();
			if (openCommentsOnStart) {
				showRatingDialog();
				openCommentsOnStart = false;
			}
			// The checks start from zero each time, so calling showDetails again does not add
			// reasons twice.
			hasCompatTips = false;
			compatCode = 0;
			int minSdkVersion = details.getMinSdkVersion();
			if (Build.VERSION.SDK_INT < minSdkVersion) {
				String versionName = AppUtils.getAndroidVersionName(minSdkVersion);
				if (versionName != null) {
					systemCheckView.setText(getActivity()
							.getString(R.string.check_dialog_system_limit, versionName));
					systemCheckView.setVisibility(View.VISIBLE);
					// The compat reason is a place-value code: 100 for an SDK below the app's
					// minimum, 10 for a brand mismatch and 1 for missing Google services. A brand
					// mismatch plus missing services gives 11. The sum lives in a field that these
					// checks and onDestroyView reset to 0.
					compatCode += 100;
					hasCompatTips = true;
				}
			}
			String brand = details.getBrand();
			// An empty brand means no restriction; the comparison with the device brand ignores
			// case.
			if (brand != null && !brand.equals("") && !brand.equalsIgnoreCase(Build.BRAND)) {
				brandCheckView.setText(getActivity()
						.getString(R.string.check_dialog_brand_limit, brand));
				brandCheckView.setVisibility(View.VISIBLE);
				compatCode += 10;
				hasCompatTips = true;
			}
			// Only a needGS value of 1 asks for Google services.
			if (details.getNeedGS() == 1 && !AppUtils.hasGoogleServices(getActivity())) {
				gmsCheckView.setVisibility(View.VISIBLE);
				compatCode++;
				hasCompatTips = true;
			}
			// Pad the compat reason code to three digits
			String code = String.valueOf(compatCode);
			if (code.length() == 1) {
				code = "00" + code;
			}
			if (code.length() == 2) {
				code = "0" + code;
			}
			Map<String, String> map = new HashMap<String, String>();
			if (hasCompatTips) {
				map.put("compatTips", "1");
				map.put("reason", code);
				tipsView.setVisibility(View.VISIBLE);
			} else {
				map.put("compatTips", "0");
				map.put("reason", "000");
				tipsView.setVisibility(View.GONE);
			}
			map.put("pkg", details.getId());
			map.put("clientVersion", String.valueOf(AppConfig.versionCode));
			map.put("channel", ChannelHelper.getChannel(getActivity()));
			// downClick is "0" for this event, logged when the page is shown;
			// checkCompatAndDownload logs the same event with "1".
			map.put("downClick", "0");
			map.put("dialogClick", "0");
			statsTracker.log("details_compat", map);
		}
	}

	/**
	 * Used after the user taps to load pictures; the gallery shows and the spinner stays visible
	 * while images load.
	 */
	void loadGallery() {
		if (details != null) {
			gallery.setVisibility(View.VISIBLE);
			loadScreenshots(details);
			loadGalleryView.setVisibility(View.GONE);
			galleryLoading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only for status 500, the same status that updateButtonState shows as the update layout.
	 */
	boolean isUpdateAvailable() {
		return details != null && (AppsStatusProvider.statusMap.get(details.getId()) != null
				? AppsStatusProvider.statusMap.get(details.getId()).intValue() : 0) == 500;
	}

	/**
	 * Starts a new details load and keeps only its reference, so onDestroy cancels this latest
	 * one.
	 */
	void reload() {
		detailTask = new AppDetailsLoadTask(this);
		detailTask.executeTask();
	}

	/**
	 * Guards against finishing when the fragment is no longer attached.
	 */
	void finishActivity() {
		if (isAdded()) {
			getActivity().finish();
		}
	}

	void resumeDownload() {
		if (details != null) {
			AppDownloadHelper.resumePackageDownloads(getActivity(), details.getId());
		}
	}

	/**
	 * Installs the already downloaded package through downloadManager; the view argument is not
	 * used.
	 */
	public void onInstallApplication(final View v) {
		if ((null != details) && (null != downloadManager)) {
			downloadManager.installDownloadedApp(details.getId());
		}
	}

	/**
	 * ignoreCompat true goes straight to startDownload as a new download with the space test
	 * passed. Otherwise AppUtils.checkCompat gets the compat data with RefreshCallback, and the
	 * same "details_compat" event is logged with downClick "1", padding the reason code as in
	 * showDetails.
	 */
	public final void checkCompatAndDownload(final boolean ignoreCompat) {
		if (ignoreCompat) {
			startDownload(false, true);
		} else {
			AppUtils.checkCompat(getActivity(), new RefreshCallback(this), details.getMinSdkVersion(),
					details.getBrand(), details.getNeedGS(), details.getName(), compatCode, details.getId());
			Map<String, String> map = new HashMap<String, String>();
			String code = String.valueOf(compatCode);
			if (code.length() == 1)
				code = "00" + code;
			if (code.length() == 2)
				code = "0" + code;
			if (hasCompatTips) {
				map.put("compatTips", "1");
				map.put("reason", code);
				tipsView.setVisibility(View.VISIBLE);
			} else {
				map.put("compatTips", "0");
				map.put("reason", "000");
				tipsView.setVisibility(View.GONE);
			}
			map.put("pkg", details.getId());
			map.put("clientVersion", "" + AppConfig.versionCode);
			map.put("channel", ChannelHelper.getChannel(getActivity()));
			map.put("downClick", "1");
			map.put("dialogClick", "0");
			statsTracker.log("details_compat", map);
		}
	}

	/**
	 * Updates reuse startDownload with update set and the space test marked as done.
	 */
	public void onUpdateApplication(final View v) {
		startDownload(true, true);
	}

	private void uninstallApp() {
		if ((null != details) && (null != downloadManager)) {
			downloadManager.uninstallApp(details.getId());
		}
	}

	/**
	 * Sends nothing for Play-only apps or before details exist.
	 */
	final void notifyHandler() {
		if ((null != handler) && (null != details) && !isGooglePlayOnly()) {
			final Message msg = handler.obtainMessage(0, null);
			handler.sendMessage(msg);
		}
	}


	/**
	 * Integer percent of current against total, truncated; 0 when total is 0 or less. For example,
	 * 10 of 30 gives 33.33, which becomes 33.
	 */
	private static int calcPercent(final int total, final int current) {
		return total <= 0 ? 0 : (new BigDecimal((current * 100.0d) / total)).intValue();
	}

	/**
	 * Key of the scroll flag shared by isMovedToTop and setMovedToTop.
	 */
	private static final String KEY_MOVE_TOP = "isMoveTop";

	/**
	 * The flag lives in the "BELDAVIA" preferences file, so it outlasts this fragment.
	 */
	private boolean isMovedToTop() {
		return getActivity().getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).getBoolean(KEY_MOVE_TOP, false);
	}

	/**
	 * commit writes synchronously, so the flag is stored before the click handler returns.
	 */
	private void setMovedToTop(boolean flag) {
		getActivity().getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).edit().putBoolean(KEY_MOVE_TOP, flag).commit();
	}

	/**
	 * Runs only when details and downloadManager exist and the package size fits.
	 * showNetworkPrompt reports whether it showed a warning. With hasSpaceTested false the
	 * free-space check always follows; with it true, the check follows only when no warning was
	 * shown. For example, true with a warning shown stops here and leaves the next step to the
	 * prompt callback.
	 */
	void startDownload(final boolean update, final boolean hasSpaceTested) {
		if ((null != details) && (null != downloadManager)
				&& downloadManager.hasSpaceForPackage(details.getApkSize())) {
			final boolean warningShown = AppUtils.showNetworkPrompt(getActivity(),
					new ConditionalUpdateCallback(this, hasSpaceTested, update));
			if (!hasSpaceTested || !warningShown) {
				final long parsedSize = AppUtils.parseSize(details.getApkSize());
				AppUtils.checkFreeSpace(getActivity(), parsedSize,
						new DownloadFreeSpaceCallback(this, update));
			}
		}
	}

	/**
	 * Rebuilds the gallery from the screenshot list: one item per URL, fixed height and wrapped
	 * width. Each item gets a click listener carrying its index, and its image loads at the
	 * screenshot target size with imageOptions while the fragment is added.
	 */
	private void loadScreenshots(AppDetailsProto.AppDetails details) {
		loadGalleryView.setVisibility(View.GONE);
		gallery.removeAllViews();
		List<String> screenshotUrls = details.getScreenshotList();
		for (int i = 0; i < screenshotUrls.size(); ++i) {
			LayoutInflater inflater = getLayoutInflater(null);
			View screenshot = inflater.inflate(R.layout.app_details_screenshot_item, gallery, false);
			ViewGroup.LayoutParams rootLp = screenshot.getLayoutParams();
			final ImageView fgView = (ImageView) screenshot.findViewById(R.id.image_fg);
			rootLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			rootLp.height = screenshotHeight;
			screenshot.setLayoutParams(rootLp);
			fgView.setOnClickListener(new CommentOrScreenshotClick(this, screenshotUrls, details, i));
			String src = screenshotUrls.get(i);
			int width = screenshotWidth;
			int height = screenshotHeight;
			if (isAdded()) {
				final ImageView view = (ImageView) screenshot.findViewById(R.id.screenshot);
				getImageLoaderInstance().displayImage(src, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(view), imageOptions, new com.nostra13.universalimageloader.core.assist.ImageSize(width,height),
						new DownStartAnimuteListener(this, screenshot), null);
			}
			gallery.addView(screenshot, rootLp);
		}
	}

	private static boolean hasHttpScreenshot(final List<String> screenshotUrls) {
		boolean returnValue = false;
		for (final String src : screenshotUrls) {
			if ((null != src) && (src.trim().length() > 0) && (src.startsWith("http://") || src.startsWith("https://"))) {
				returnValue = true;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * Opens the rating dialog with the app's id, version code, name, icon and the user's stored
	 * comment, and attaches rating and cancel listeners that hold this fragment.
	 */
	final void showRatingDialog() {
		commentTask = new RatingDialog(getActivity(), details.getId(), details.getVersionCode(), details.getName(),
				details.getIconURL(), myComment);
		commentTask.setRatingListener(new RatingCommentListener(this));
		commentTask.setCancelListener(new RatingDismissListener(this));
		commentTask.show();
	}

	/**
	 * Handles a click on a cluster card's download image by the item's status, with null treated
	 * as -1. Statuses of a started download act only when downloadFlag is 1; 200 installs, 500
	 * updates, 600 launches; anything else downloads at once when fast is set, or after a
	 * compatibility check otherwise. The image is redrawn afterwards.
	 */
	public final void handleItemClick(final AppListItemProto.AppListItem item, final ImageView v,
			final String category, final String action,
			final String label, final long value, final boolean fast, int downloadFlag) {
		// A local helper is built from the activity for each click; it shadows the downloadManager
		// field.
		AppActionHelper downloadManager = AppActionHelper.forActivity(getActivity());
		final Integer status = AppsStatusProvider.statusMap.get(item.getId());
		switch (status == null ? -1 : status) {
			case 100:
			case 130:
			case 140:
			case 180:
			case 190:
			case 210:
			case 220:
			case 300:
			case 800:
				if (1 == downloadFlag) {
					AppDownloadHelper.handlePackageDownloads(getActivity(), item.getId());
				}
				break;
			case 200:
				downloadManager.installDownloadedApp(item.getId());
				break;
			case 500:
				// Updates pass 0 as the download flag, whatever the card's own flag is.
				downloadItem(item, true, v, category, action, label, value, 0);
				Analytics.trackEvent(getActivity(), category, action, label, value);
				break;
			case 600:
				downloadManager.launchApp(item.getId());
				break;
			default:
				if (fast) {
					downloadItem(item, false, v, category, action, label, value, downloadFlag);
					break;
				}
				AppUtils.checkCompatibility(getActivity(),
						new ItemCompatCallback(this, item, v, category, action, label, value, downloadFlag),
						item.getMinSdkVersion(), item.getBrand(), item.getNeedGS(), item.getName());
				break;
		}

		setItemButtonImage(v, item, downloadFlag);
	}

	/**
	 * Downloads a cluster item when it is downloadable, its size fits and no network prompt is
	 * shown; the free-space callback then starts it. Items that are not downloadable are reported
	 * instead.
	 */
	public final void downloadItem(final AppListItemProto.AppListItem item, boolean multiIgnored,
			final ImageView v, final String category, final String action, final String label,
			final long value, int downloadFlag) {
		AppActionHelper downloadManager = AppActionHelper.forActivity(getActivity());
		if (AppUtils.isDownloadable(item)) {
			if (downloadManager.hasSpaceForPackage(item.getApkSize())
					&& !AppUtils.showNetworkPrompt(getActivity(),
							new ItemCompatCallback(this, item, v, category, action, label, value, downloadFlag))) {
				long size = AppUtils.parseSize(item.getApkSize());
				AppUtils.checkFreeSpace(getActivity(), size,
						new ItemFreeSpaceCallback(this, item, multiIgnored, downloadManager));
			}
		} else
			AppUtils.notifyInvalidApp(getActivity(), item.getId());
	}

	/**
	 * Static, so onResume and addClusterItem can redraw any card image from statusMap alone. For
	 * example, status 130 with flag 1 shows the downloading image, with any other flag the
	 * download button; a missing status shows the download button.
	 */
	static void setItemButtonImage(final ImageView displayImage,
			final AppListItemProto.AppListItem item, final int downloadFlag) {

		final Integer status = AppsStatusProvider.statusMap.get(item.getId());
		switch (status == null ? -1 : status) {
			case 100:
			case 130:
			case 190:
			case 800:
				if (1 == downloadFlag)
					displayImage.setImageResource(R.drawable.home_downloading);
				else
					displayImage.setImageResource(R.drawable.home_btn_download);
				break;
			case 140:
				displayImage.setImageResource(R.drawable.home_downloading);
				break;
			case 180:
			case 220:
				displayImage.setImageResource(R.drawable.home_downloading);
				break;
			case 200:
				displayImage.setImageResource(R.drawable.home_btn_install);
				break;
			case 210:
			case 300:
				displayImage.setImageResource(R.drawable.home_installing);
				break;
			case 500:
				displayImage.setImageResource(R.drawable.home_btn_update);
				break;
			case 600:
				displayImage.setImageResource(R.drawable.home_btn_open);
				break;
			default:
				displayImage.setImageResource(R.drawable.home_btn_download);
				break;
		}

	}
}
