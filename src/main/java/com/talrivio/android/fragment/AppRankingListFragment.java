/*
 * Shows a paged list of ranked apps with a banner ad above it, and turns taps on an app's action
 * badge into download, install, launch or report actions. Subclasses supply the page count, row
 * style, title type, analytics category and page loaders. AppRankingListAdapter binds the rows, and the
 * small callback classes bring dialog results back into checkAndDownload or handleItemClick. Each
 * tap reads the app's current code from AppsStatusProvider.statusMap, so the same item can lead to
 * different actions over time. A content observer follows the provider from onResume until
 * onPause.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

public abstract class AppRankingListFragment extends BaseListFragment {
	/**
	 * Built once in onActivityCreated and kept when the view is recreated; onDestroyView only
	 * resets it with init().
	 */
	protected AppRankingListAdapter adapter;
	LinearLayout adContainer;
	/**
	 * Inline ad row views keyed by list position; the weak references let unused rows be
	 * collected, and onDestroyView clears the map.
	 */
	Map<Integer, WeakReference<RelativeLayout>> adViewCache;
	/**
	 * View id given to every inline ad row; the adapter compares view ids against it to tell ad
	 * rows from app rows.
	 */
	static int adViewId = 1;
	
	abstract protected int getListLayout();
	/**
	 * Chooses the row layout: 3 selects the rank-numbered layout, any other value the default
	 * layout.
	 */
	abstract protected int getListType();
	abstract protected int getRequestType();
	/**
	 * Prefix for details and download events; DownloadStatCallback logs nothing when it is null.
	 */
	abstract protected String getStatCategory();
	/**
	 * Builds the loader for one page; the id is the page number passed to the adapter's loadPage.
	 */
	abstract protected Loader<List<AppListItemProto.AppListItem>> createLoader(int id);
	
	protected void onItemOpened(String appName) {}
	protected void onItemAction(String appName) {}
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		// Created once per fragment instance, so entries live until onDestroyView clears them.
		if (adViewCache == null)
			adViewCache =  new HashMap<Integer, WeakReference<RelativeLayout>>();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
		super.onCreateView(inflater, group, savedInstanceState);
		View view = inflater.inflate(R.layout.app_list, group, false);
		adContainer = (LinearLayout)view.findViewById(R.id.adView);

		AdViewLayout adViewlayout = new AdViewLayout(getActivity(), "YOUR_ADVIEW_APP_KEY");
		adContainer.addView(adViewlayout);

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle b) {
		super.onActivityCreated(b);

		ListView lv = getListView();
		View leadingSpace = new View(getActivity());
		int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
		leadingSpace.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		leadingSpace.setClickable(false);
		leadingSpace.setOnClickListener(null);
		leadingSpace.setBackgroundColor(this.getResources().getColor(R.color.background_default));
		// Header and footer are added before setListAdapter, which ListView on older platform
		// versions requires.
		lv.addHeaderView(leadingSpace);
		lv.addFooterView(footerView);

		// The column count follows the current orientation; onResume and onConfigurationChanged
		// pick it the same way.
		int cols = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? AppConfig.gridColsPortrait : AppConfig.gridColsLandscape;
		if (adapter == null) {
			adapter = new AppRankingListAdapter(this, getActivity(), cols, new AdapterCallbacks(this));
			adapter.setItemMargin(getResources().getDimensionPixelSize(R.dimen.list_item_margin));
		}
		setListAdapter(adapter);
		lv.setOnScrollListener(adapter);
		adapter.setOnItemClickListener(new RankingAppItemClickListener(this));
		statusObserver = new ListDataObserver(this);
	}
	
	/**
	 * Returns epoch milliseconds, or 0 when either string is empty or parsing fails, so callers
	 * treat 0 or less as unparsed.
	 */
	static long parseDate(String str, String format) {
		try {
			if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(format)) {
				SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
				Date date = sdf.parse(str);
				return date.getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Acts on the app's code in statusMap at the moment of the tap. Codes 100, 130, 190, 210, 300
	 * and 800 do nothing, 500 starts an update download, and unknown codes take the first-download
	 * path. confirmed is true only when RankingConfirmDownloadCallback re-enters after the user
	 * confirmed. Every path except the early return then refreshes the list so badges follow the
	 * new state.
	 */
	public final void handleItemClick(AppListItemProto.AppListItem item, int position, boolean confirmed, int fileType) {
		// Status codes as stored in AppsStatusProvider
		Integer status = AppsStatusProvider.statusMap.get(item.getId());
		// An app with no entry falls to the default branch as -1.
		if(status == null) status = -1;
		switch (status) {
		case 100:
		case 130:
		case 190:
		case 210:
		case 300:
		case 800:
			break;
		case 140:
			actionHelper.reportDownload(item.getId(), -1);
			break;
		case 180:
			AppDownloadHelper.resumePackageDownloads(getActivity(), item.getId());		
			break;
		case 200:
			actionHelper.installDownloadedApp(item.getId());
			break;
		case 220:
			AppDownloadHelper.restartDownload(getActivity(), item.getId());
			break;
		case 500:
			checkAndDownload(item, true, position, fileType);
			break;
		case 600: 
			actionHelper.launchApp(item.getId());
			break;
		default:
			// A lite URL is opened with ACTION_VIEW; otherwise an unconfirmed tap shows the
			// requirement dialog, whose continue callback calls checkAndDownload directly.
			String liteUrl = item.getLiteDownloadURL();
			if(liteUrl != null && liteUrl.length() != 0){
				// When this package is missing, the dialog is shown and the method returns before
				// onItemAction and the list refresh.
				if (!AppUtils.isPackageInstalled(getActivity(), "com.google.android.gsf")) {
					AppUtils.showGoogleServicesDialog(getActivity());
					return;
				}
				Intent intent_to_down = new Intent();
				intent_to_down.setAction(Intent.ACTION_VIEW);
				intent_to_down.setData(Uri.parse(liteUrl));
				startActivity(intent_to_down);
			} else if (confirmed) {
				checkAndDownload(item, false, position, fileType);
			} else {
				AppUtils.checkCompatibility(getActivity(), new ResumeDownloadCallback(this, item, position, fileType), item.getMinSdkVersion(), item.getBrand(), item.getNeedGS(), item.getName());
			}
			onItemAction(item.getName());
			break;
		}
		
		adapter.notifyDataSetChanged();
	}

/**
 * Items that cannot be downloaded open the details page instead. With enough space,
 * showConfirmDialog may take over with RankingConfirmDownloadCallback; when it returns false, the size
 * warning appears at once, and its DownloadStatCallback starts the download with the update flag.
 * Without space, nothing further happens here.
 */
void checkAndDownload(final AppListItemProto.AppListItem item, final boolean update, final int position, int fileType) {
	if (!AppUtils.isDownloadable(item)) {
		openAppDetails(item.getId(), position, item.getName());
	} else if (actionHelper.hasSpaceForPackage(item.getApkSize())) {
		
		if (!AppUtils.showConfirmDialog(getActivity(), new RankingConfirmDownloadCallback(this, item, position, fileType))) {
			long fileSize = AppUtils.parseSize(item.getApkSize());
			AppUtils.showDownloadDialog(getActivity(), fileSize, new DownloadStatCallback(this, update, item, position));
		}
	}
}

final void openAppDetails(String packageName, int position, String appName) {
	// The stat label uses a one-based position, so position 0 logs "1-app details".
	AppUtils.openAppDetails(getActivity(), packageName, getStatCategory(), (position + 1) + "-app details", appName);
}

@Override
public void onPause() {
	super.onPause();
	if (statusObserver != null) {
		getActivity().getContentResolver().unregisterContentObserver(statusObserver);
	}
}

@Override
public void onResume() {
	super.onResume();
	if (adapter != null) {
		// Orientation may have changed while paused, so columns are recomputed before redrawing.
		int cols = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? AppConfig.gridColsPortrait : AppConfig.gridColsLandscape;
		adapter.setColumns(cols);
		adapter.notifyDataSetChanged();
	}
	if (statusObserver != null) {
		// Also registered for descendant URIs; onPause unregisters it, and onActivityCreated
		// makes a new one for the next view.
		getActivity().getContentResolver().registerContentObserver(AppsStatusProvider.getContentUri(getActivity()), true, statusObserver);
	}
}

@Override
public void onDestroyView() {
	super.onDestroyView();
	if (adapter != null) {
		// The adapter outlives the view, so its state is reset for the next one.
		adapter.init();
	}
	if (adContainer != null){
		adContainer.removeAllViews();
		adContainer = null;
	}
	if (statusObserver != null) {
		getActivity().getContentResolver().unregisterContentObserver(statusObserver);
		statusObserver = null;
	}
	// The cached ad rows belonged to the destroyed list, so they are dropped.
	if(adViewCache != null)
		adViewCache.clear();
}

@Override
protected final void refresh() {
	if (adapter != null) {
		adapter.reload();
	}
}

/**
 * The columns argument is not used; the adapter is only reset.
 */
@Override
protected final void onRetry(int columns) {
	if (adapter != null) {
		adapter.init();
	}
}

@Override
public final String getTitle() {
	return getTitleText(getRequestType());
}

protected final void updateList(List<AppListItemProto.AppListItem> items) {
	// Loader results can arrive after detach; they are ignored then.
	if (!isAdded()) { return; }
	
	if (adapter != null) {
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}
}

private ListDataObserver statusObserver;

@Override
public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		adapter.setColumns(AppConfig.gridColsLandscape);
	} else {
		adapter.setColumns(AppConfig.gridColsPortrait);
	}
	adapter.notifyDataSetChanged();
}

}
