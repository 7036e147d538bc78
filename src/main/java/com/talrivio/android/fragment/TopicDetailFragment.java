/*
 * Topic detail screen: a list fragment showing a summary header, a paged grid of commented apps
 * fed by TopicCommentAdapter, and an ad strip. onCreate derives column and image sizes from the
 * screen, and onActivityCreated builds the header and adapter. Page 1's response arrives through
 * TopicDetailHandler, which fills the header fields that onSaveInstanceState keeps across
 * recreation. A content observer registered in onResume redraws rows when app statuses change.
 * onAppAction turns a tapped app's status into the matching download, install, launch or report
 * step.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class TopicDetailFragment extends BaseListFragment {

	/**
	 * Read from the TOPIC_ID argument in onActivityCreated; stays -1 when it is absent.
	 */
	int topicId = -1;
	
	/**
	 * Static and written by TopicCommentLoader, so every instance of this fragment sees the values
	 * of the last fetch.
	 */
	static int pageCount = 1;
	private int startPage = 1;
	/**
	 * Holds the result code of the last fetch, and getTitle builds the title from it.
	 */
	static int totalCount;
	/**
	 * If it already exists when onActivityCreated runs again, it is reused and only its column
	 * count is changed.
	 */
	protected TopicCommentAdapter commentAdapter;

	int itemWidth;

	private int itemPadding;
	
	String topicName;
	String summary;
	String releaseTime;
	String totalText;
	
	TextView groupNameView;
	TextView groupSummaryView;
	TextView groupTotalView;
	TextView groupDateView;
	
	private AppStatusObserver statusObserver;

	private LinearLayout adContainer;
	private MenuItem shareMenuItem;

	/**
	 * Receives page 1's response from the loader, so it needs the header views and fields set up
	 * in onActivityCreated.
	 */
	private Handler messageHandler = new TopicDetailHandler(this);
	/**
	 * Starts at 320 but is overwritten in onCreate.
	 */
	int itemImageWidth = 320;
	private int itemTextHeight;
	int itemImageHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Resources resources = getResources();
		int displayWidth = resources.getDisplayMetrics().widthPixels;
		int gridCols;
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridCols = resources.getInteger(R.integer.grid_cols_port);
		} else {
			gridCols = resources.getInteger(R.integer.grid_cols_land);
		}
		itemPadding = resources.getDimensionPixelSize(R.dimen.home_item_padding);
		// One padding before each column plus one after the last, so 3 columns need 4 paddings.
		int gridPadding = itemPadding * (gridCols + 1);
		int itemImageWidthWeight = resources.getInteger(R.integer.topic_home_icon_width_weight);
		int itemImageHeightWeight = resources.getInteger(R.integer.topic_home_icon_height_weight);
		int itemTextHeightWeight = resources.getInteger(R.integer.topic_home_item_height_weight);
		// Example: 1080 px wide, 3 columns and 16 px padding give (1080 - 64) / 3 = 338 px per
		// item. Integer division drops the remainder.
		itemWidth = (displayWidth - gridPadding) / gridCols;
		itemImageWidth = itemWidth;
		// Multiplying before dividing keeps the weight ratio exact, e.g. weights 16:9 on 338 px
		// give 338 * 9 / 16 = 190.
		itemImageHeight = itemImageWidth * itemImageHeightWeight / itemImageWidthWeight;
		itemTextHeight = itemWidth * itemTextHeightWeight / itemImageWidthWeight;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.topic_home_list, container, false);
		adContainer = (LinearLayout) view.findViewById(R.id.adView);
		
		AdViewLayout adview = new AdViewLayout(getActivity(),
				"YOUR_AD_APP_ID");
		// Removed again in onDestroyView.
		adContainer.addView(adview);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			topicId = args.getInt("TOPIC_ID", -1);
		}
		
		// Restores header text saved in onSaveInstanceState, so the header is filled before page 1
		// loads again.
		if(savedInstanceState!=null){
			topicName = savedInstanceState.getString("topicName");
			summary = savedInstanceState.getString("summary");
			releaseTime = savedInstanceState.getString("releaseTime");
			totalText = savedInstanceState.getString("total");
		}
		
		LayoutInflater inflater = getLayoutInflater(null);

		final View summaryView = inflater.inflate(R.layout.topic_details_summary, null);
		groupNameView = (TextView) summaryView.findViewById(R.id.topic_details_info_group_name);
		groupSummaryView = (TextView) summaryView.findViewById(R.id.topic_details_info_group_summary);
		groupTotalView = (TextView) summaryView.findViewById(R.id.topic_details_info_group_total);
		groupDateView = (TextView) summaryView.findViewById(R.id.topic_details_info_group_date);
		
		groupNameView.setText(topicName);
		groupSummaryView.setText(summary);
		groupTotalView.setText(totalText);
		groupDateView.setText(releaseTime);
		summaryView.setOnClickListener(null);
		// One extra item padding at the bottom separates the header from the first grid row.
		summaryView.setPadding(summaryView.getPaddingLeft(), summaryView.getPaddingTop(), summaryView.getPaddingRight(), summaryView.getPaddingBottom() + itemPadding);
		
		ListView listView = getListView();
		listView.addHeaderView(summaryView);
		listView.addFooterView(footerView);
		int gridCols;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridCols = getResources().getInteger(
					R.integer.grid_cols_port);
		} else {
			gridCols = getResources().getInteger(
					R.integer.grid_cols_land);
		}
		if (commentAdapter == null) {
			commentAdapter = new TopicCommentAdapter(this, getActivity(), gridCols, new AdapterCallbacks(this), messageHandler);
		} else {
			commentAdapter.setColumns(gridCols);
		}
		listView.setOnScrollListener(commentAdapter);
		commentAdapter.setItemPadding(itemPadding, itemPadding, itemPadding);
		commentAdapter.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.home_item_padding));
		// Row taps go through the adapter's own item listener set below, not the ListView's.
		listView.setOnItemClickListener(null);
		setListAdapter(commentAdapter);
		
		commentAdapter.setOnItemClickListener(new CommentItemClickListener(this));
		// Created here but registered only in onResume.
		statusObserver = new AppStatusObserver(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // These keys are read back in onActivityCreated.
	    outState.putString("topicName",topicName);
	    outState.putString("summary", summary);
	    outState.putString("releaseTime", releaseTime);
	    outState.putString("total", totalText);
	}

	@Override
	public void onResume() {
		super.onResume();
		setActionBarTitle(getString(R.string.topic_list_details_title));
        setLoading(false);
		if (statusObserver != null) {
			// Unregistering first stops repeated resumes from registering the same observer twice.
			// Passing true also reports changes to descendant URIs.
			getActivity().getContentResolver().unregisterContentObserver(statusObserver);
			getActivity().getContentResolver().registerContentObserver(AppsStatusProvider.getContentUri(getActivity()), true, statusObserver);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adContainer != null) {
			adContainer.removeAllViews();
			adContainer = null;
		}
		// After this, statusObserver is null, so onResume registers nothing until
		// onActivityCreated creates a new observer.
		if (statusObserver != null) getActivity().getContentResolver().unregisterContentObserver(statusObserver);
		statusObserver = null;
	}

	@Override
	protected final void refresh() {
		commentAdapter.reload();
	}

	@Override
	protected final void onRetry(int page) {
		if (commentAdapter != null) {
			commentAdapter.reset();
		}
	}
	@Override
	public final String getTitle() {
		return getTitleText(totalCount);
	}

	public final void loadImage(ImageView imageView, String url, int width, int height) {
		// Does nothing once the fragment is detached.
		if (isAdded()) getImageLoader().displayImage(url, imageView, width, height);
	}

	/**
	 * Dispatches on the app's live status, with -1 for apps not in the map. statusPosition
	 * controls whether in-progress statuses call handlePackageDownloads, which happens only when
	 * it is 1. newDownload decides whether the default case downloads directly or first runs the
	 * compatibility check, whose confirm comes back through AppDownloadCallback. Rows are redrawn
	 * at the end so button images update.
	 */
	public final void onAppAction(AppDetailsProto.AppDetails app, boolean newDownload, int statusPosition) {
		Integer status = AppsStatusProvider.statusMap.get(app.getId());
		if (status == null) status = -1;
		switch (status) {
		case 300:
		case 210:
		case 800:
			if (statusPosition == 1) AppDownloadHelper.handlePackageDownloads(getActivity(), app.getId());
			break;
		case 200:
			actionHelper.installDownloadedApp(app.getId());
			break;
		case 100:
		case 130:
		case 190:
			if (statusPosition == 1) AppDownloadHelper.handlePackageDownloads(getActivity(), app.getId());
			break;
		case 180:
			AppDownloadHelper.resumePackageDownloads(getActivity(), app.getId());
			break;
		case 220:
			AppDownloadHelper.restartDownload(getActivity(), app.getId());
			break;
		case 140:
			app.getName();
			actionHelper.reportDownload(app.getId(), -1);
			break;
		case 500:
			// true selects startDownloadDefault in DownloadStartCallback.
			downloadOrInstall(app, true, statusPosition);
			break;
		case 600:
			actionHelper.launchApp(app.getId());
			break;
		default:
			if (newDownload) {
				downloadOrInstall(app, false, statusPosition);
			} else {
				AppUtils.checkCompatibility(getActivity(), new AppDownloadCallback(this, app, statusPosition), app.getMinSdkVersion(), app.getBrand(), app.getNeedGS(), app.getName());
			}
		}
		commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		shareMenuItem = menu.findItem(R.id.menu_share);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case R.id.menu_share:
				// Returns false even after sharing, so the event is reported as not consumed.
				if (actionHelper != null && topicName != null) actionHelper.shareTopic(topicName);
				return false;
        }
        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * Paid apps open their details screen instead. For free apps, nothing happens when
	 * hasSpaceForPackage returns false. If showNetworkPrompt returns true, this method stops and
	 * any continuation goes through AppDetailsCallback back into onAppAction. If it returns false,
	 * the size confirm dialog follows, and its confirm starts the download through
	 * DownloadStartCallback.
	 */
	final void downloadOrInstall(AppDetailsProto.AppDetails app, boolean install, int statusPosition) {
    	if (AppUtils.isFree(app)) {
    		if (actionHelper.hasSpaceForPackage(app.getApkSize())) {
    			if (!AppUtils.showNetworkPrompt(getActivity(), new AppDetailsCallback(this, app, statusPosition))) {
    				// The APK size string is parsed into a number for the confirm dialog.
    				long pkgSize = AppUtils.parseSize(app.getApkSize());
    				AppUtils.confirmDownload(getActivity(), pkgSize, new DownloadStartCallback(this, app, install));
    			}
    		}
    	} else {
    		AppUtils.openAppDetails(getActivity(), app.getId());
    	}
	}
}
