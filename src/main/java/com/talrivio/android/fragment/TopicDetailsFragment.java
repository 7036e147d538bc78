/*
 * Shows a topic's detail page: a list of related items under a header that holds the topic text, a
 * banner and one featured app whose button follows that app's download status. onActivityCreated
 * builds the header and the adapter, and TopicDetailsHandler fills the header when a
 * TopicDetailsRelated message arrives, as the loader posts for page 1, setting the static
 * currentAppDetails. Clicks go through handleAppAction, which picks an action from
 * AppsStatusProvider.statusMap; startDownload then chains space, network and size checks through
 * callbacks. TopicDetailsStatusObserver, registered in onResume and removed in onDestroyView,
 * redraws the list and button when that status store changes.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.BaseActivity;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

public class TopicDetailsFragment extends BaseListFragment{

	private LinearLayout adContainer;
	
	protected TopicDetailsRelatedAdapter adapter;
	/**
	 * Fallback width of 320 px until onCreate reads the display; contentWidth starts from this
	 * fallback.
	 */
	private int screenWidth = 320;
	int headerPadding;
	int contentWidth = screenWidth;
	
	String topicName;
	String summary;
	String releaseTime;
	String total;
	String comment;
	String imageUrl;
	/**
	 * Stays -1 until read from the TOPIC_ID argument; it is used in analytics labels.
	 */
	int topicId = -1;

	/**
	 * Static and written by the loader after each fetch; getTitle formats it.
	 */
	static int total_count;
	/**
	 * Static and written by the loader; it is set to 0 whenever a fetch returns no items.
	 */
	static int page_count=1;
	/**
	 * Created with the fragment, so the no-argument Handler dispatches on the looper of the thread
	 * that constructs it.
	 */
	private Handler handler = new TopicDetailsHandler(this);

	View headerView;

	TextView groupNameView;
	TextView summaryView;
	TextView totalView;
	TextView dateView;
	TextView commentView;
	TextView appNameView;
	TextView sizeView;
	RatingBar ratingBar;
	ImageView downloadButton;

	private View newTagView;
	private int iconSize;

	private MenuItem shareMenuItem;
	int bannerHeight;
	ImageView bannerView;
	
	/**
	 * Static, so every fragment instance and the click listeners share one featured app; it is
	 * assigned only by TopicDetailsHandler.
	 */
	static AppDetailsProto.AppDetails currentAppDetails;
	
	private TopicDetailsStatusObserver statusObserver;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		headerPadding = (int)(7*dm.density);
		if (dm != null) {
			screenWidth = dm.widthPixels;
			headerPadding = (int)getResources().getDimension(R.dimen.home_item_padding);
			contentWidth = screenWidth-headerPadding*2;
			// The banner keeps a 692:338 shape across the content width with integer truncation: a
			// 320 px screen with 10 px padding gives contentWidth 300 and bannerHeight 300*338/692
			// = 146.
			bannerHeight = contentWidth*338/692;
		}
		iconSize = getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		
		View contentView = inflater.inflate(R.layout.topic_home_list, container, false);
		adContainer = (LinearLayout) contentView.findViewById(R.id.adView);
		
		AdViewLayout adViewLayout = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
		// The ad view added here is removed again in onDestroyView.
		adContainer.addView(adViewLayout);
		
		return contentView;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			topicId = args.getInt("TOPIC_ID", -1);
		}
		// Restores the header text after recreation. comment and imageUrl are taken from the
		// bundle only when they are still null, so values already set on this instance are kept.
		if (savedInstanceState != null) {
			topicName = savedInstanceState.getString("topicName");
			summary = savedInstanceState.getString("summary");
			releaseTime = savedInstanceState.getString("releaseTime");
			total = savedInstanceState.getString("total");
			if (comment == null) {
				comment = savedInstanceState.getString("HEADER_COMMENT");
			}
			if (imageUrl == null) {
				imageUrl = savedInstanceState.getString("HEADER_IMAGE_URL");
			}
		}
		headerView = getLayoutInflater(null).inflate(R.layout.topic_details_header_with_related, null);

		groupNameView = (TextView) headerView.findViewById(R.id.topic_details_info_group_name);
		summaryView = (TextView) headerView.findViewById(R.id.topic_details_info_group_summary);
		totalView = (TextView) headerView.findViewById(R.id.topic_details_info_group_total);
		dateView = (TextView) headerView.findViewById(R.id.topic_details_info_group_date);
		
		// On a first start these texts may be null; the handler fills them in when the topic data
		// arrives.
		groupNameView.setText(topicName);
		summaryView.setText(summary);
		totalView.setText(total);
		dateView.setText(releaseTime);
		
		commentView = (TextView) headerView.findViewById(R.id.topic_details_comment);
		if (comment != null && comment.length() > 0 ) {
			commentView.setText(comment);
			commentView.setVisibility(View.VISIBLE);
		} else {
			commentView.setVisibility(View.GONE);
		}
		
		View header = headerView.findViewById(R.id.topic_details_header);
		
		downloadButton = (ImageView) headerView.findViewById(R.id.topic_details_info_group_download);
		
		appNameView =  (TextView) header.findViewById(R.id.topic_details_info_group_name_head);
		ratingBar = (RatingBar) headerView.findViewById(R.id.topic_details_info_group_rating);
		sizeView = (TextView) headerView.findViewById(R.id.topic_details_info_group_size);
		
		// Set only if an earlier load already filled the static details; otherwise the handler
		// wires the button later.
		if (currentAppDetails != null) {
			appNameView.setText(currentAppDetails.getName());
			ratingBar.setRating(currentAppDetails.getRatingAverage());
			sizeView.setText(currentAppDetails.getApkSize());
			int itemStatus = AppUtils.getItemStatus(currentAppDetails.getId());

			updateDownloadButton(downloadButton, currentAppDetails, itemStatus);
			
			// itemStatus is captured now, so the listener keeps passing this value even if the
			// status changes afterwards.
			downloadButton.setOnClickListener(new FragmentDownloadClickListener(this, itemStatus));
		}
		View mask = headerView.findViewById(R.id.topic_mask);
		
		mask.setOnClickListener(new AppDetailClickListener(this));
		
		newTagView = headerView.findViewById(R.id.topic_details_is_new);
		newTagView.setVisibility(View.GONE);
		
		bannerView = (ImageView) headerView.findViewById(R.id.topic_details_banner);
		ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
		layoutParams.width = contentWidth;
		layoutParams.height = bannerHeight;
		bannerView.setLayoutParams(layoutParams);
		if (imageUrl != null && imageUrl.length() > 0) {
			loadBanner(bannerView, imageUrl, contentWidth, bannerHeight);
		}
		
		// Sizes the clickable mask to cover the app group: the header's unconstrained measured
		// height plus padding on both sides plus the group's top padding, for example 200 + 2*10 +
		// 12 = 232 px.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		View topic_details_header = headerView.findViewById(R.id.topic_details_header);
		topic_details_header.measure(w, h);
		int height =topic_details_header.getMeasuredHeight();
		height += (headerPadding*2 + getResources().getDimensionPixelSize(R.dimen.topic_details_app_group_padding_top));
		
		RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
		mask.setLayoutParams(mlayoutParams);
		headerView.setOnClickListener(null);
		
		ListView listView = getListView();
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		
		int orientation = getResources().getConfiguration().orientation;
		// If the adapter still exists from an earlier view of this fragment instance, it is reused
		// and only given the new orientation.
		if (adapter == null) {
			adapter = new TopicDetailsRelatedAdapter(this,getActivity(),new AdapterCallbacks(this), orientation, handler);
		} else {
			adapter.setPage(orientation);
		}
		// The adapter also serves as the list's scroll listener.
		listView.setOnScrollListener(adapter);
		setListAdapter(adapter);
		// The observer is only created here; onResume registers it.
		statusObserver = new TopicDetailsStatusObserver(this);
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read back in onActivityCreated.
		outState.putString("HEADER_COMMENT", comment);
		outState.putString("HEADER_IMAGE_URL", imageUrl);
		
		outState.putString("topicName", topicName);
		outState.putString("summary", summary);
		outState.putString("releaseTime", releaseTime);
		outState.putString("total", total);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setActionBarTitle(getString(R.string.topic_list_details_title));
		setLoading(false);
		if (statusObserver != null) {
			// Unregistering first keeps repeated resumes from registering the same observer twice;
			// true also delivers changes for descendant URIs.
			getActivity().getContentResolver().unregisterContentObserver(statusObserver);
			getActivity().getContentResolver().registerContentObserver(
					AppsStatusProvider.getContentUri(getActivity()), true, statusObserver);
		}
	}
	
	public void onDestroyView() {
		super.onDestroyView();

		if (adContainer != null) {
			adContainer.removeAllViews();
			adContainer = null;
		}
		
		// The observer is dropped here, and onActivityCreated creates a new one when the view is
		// rebuilt.
		if (statusObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(statusObserver);
			statusObserver = null;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		shareMenuItem = menu.findItem(R.id.menu_share);
		super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_share:
			// Sharing needs the topic name, so it does nothing until the handler has filled it in.
			if (actionHelper != null && topicName != null) {
				actionHelper.shareTopic(topicName);
			}
			return false;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected final void refresh() {
		adapter.reload();
	}
	
	@Override
	protected final void onRetry(int page) {
		if (adapter != null) {
			adapter.reset();
		} 
	}

	@Override
	public final String getTitle() {
		return getTitleText(total_count);
	}
	
	public final void loadBanner(ImageView imageView, String imageUrl,
			int clip_width, int clip_height) {
		// This is a no-op once the fragment is detached, because the image loader is reached through
		// the hosting activity.
		if (isAdded()) {
			getImageLoader().displayImage(imageUrl, imageView, clip_width, clip_height);
		}
	}
	/**
	 * Chooses the header button image from the app's entry in AppsStatusProvider.statusMap, where
	 * a missing entry becomes -1 and falls to the download image. For the 100/130/190/800 group,
	 * an itemStatus of 1 shows the update image instead of the downloading one; the other codes
	 * ignore itemStatus.
	 */
	void updateDownloadButton(ImageView button, AppDetailsProto.AppDetails item, int itemStatus) {
		// Setting resources needs the attached activity, so a detached fragment leaves the button
		// as it is.
		if(!isAdded()) {
			return;
		}
		Integer status = AppsStatusProvider.statusMap.get(item.getId());
		if (status == null) {
			status = -1;
		}
		switch (status) {
		case 100:
		case 130:
		case 190:
		case 800:
			if (itemStatus == 1) {
				button.setImageResource(R.drawable.topic_btn_update);
				
			} else {
				button.setImageResource(R.drawable.topic_btn_downloading);
			}
			break;
		case 200:
			button.setImageResource(R.drawable.topic_btn_install);
			break;
		case 210:
		case 300:
			button.setImageResource(R.drawable.topic_btn_installing);
			break;
		case 140:
			button.setImageResource(R.drawable.topic_report_btn);
			break;
		case 500:
			button.setImageResource(R.drawable.topic_btn_update);
			break;
		case 600:
			button.setImageResource(R.drawable.topic_btn_open);
			break;
		case 180:
		case 220:
			button.setImageResource(R.drawable.topic_redownload_btn);
			break;
		default:
			button.setImageResource(R.drawable.topic_btn_download);
		}
	}
	/**
	 * Performs the action that matches the button image. Codes in the first group do nothing; 200
	 * calls installDownloadedApp, 600 launchApp, 140 reportDownload, 180 resumes, 220 restarts,
	 * and 500 calls startDownload with fromDefault true. A missing or unlisted status downloads
	 * directly when forceDownload is true and otherwise runs a compatibility check whose
	 * confirmation calls startDownload.
	 */
	public final void handleAppAction(AppDetailsProto.AppDetails item, boolean forceDownload, int itemStatus){
		Integer status = AppsStatusProvider.statusMap.get(item.getId());
		if (status == null) {
			status = -1;
		}
		switch (status) {
		case 100:
		case 130:
		case 190:
		case 210:
		case 300:
		case 800:
			break;
		case 200:
			actionHelper.installDownloadedApp(item.getId());
			break;
		case 500:
			startDownload(item, true, itemStatus);
			break;
		case 600:
			actionHelper.launchApp(item.getId());
			break;
		case 140:
			item.getName();
			actionHelper.reportDownload(item.getId(),-1);
			break;
		case 180:
			AppDownloadHelper.resumePackageDownloads(getActivity(), item.getId());
			break;
		case 220:
			AppDownloadHelper.restartDownload(getActivity(), item.getId());
			break;
		default:
			if (forceDownload) {
				startDownload(item, false, itemStatus);
			}else{
				AppUtils.checkCompatibility(getActivity(), new PendingDownloadCallback(this,item, itemStatus),
						item.getMinSdkVersion(),
						item.getBrand(), 
						item.getNeedGS(), 
						item.getName());
			}
		}
		// Reached after every branch, so the list rows redraw whatever action was taken.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Runs a chain of gates. An item that is not downloadable opens its details page instead. Too
	 * little space, or a network prompt being shown, returns early; the prompt's
	 * RetryStatusCallback re-enters handleAppAction with forceDownload true. Otherwise
	 * confirmDownload asks the user with the parsed size, and TopicDetailsDownloadStartCallback
	 * starts the transfer.
	 */
	final void startDownload(AppDetailsProto.AppDetails item, boolean fromDefault, int itemStatus) {
		if (AppUtils.isDownloadable(item)) {
			if (!actionHelper.hasSpaceForPackage(item.getApkSize())) {
				return;
			}
			if (AppUtils.showNetworkPrompt(getActivity(), 
					new RetryStatusCallback(this, item, itemStatus))) {
				return;
			}
			long packageSize = AppUtils.parseSize(item.getApkSize());
			AppUtils.confirmDownload(getActivity(),
					packageSize,
					new TopicDetailsDownloadStartCallback(this, item, fromDefault));

		}else {
			AppUtils.openAppDetails(getActivity(), item.getId());
		}
	}
	
	public final TopicDetailsRelatedAdapter getAdapter() {
		return adapter != null ? adapter : null;
	}
}
