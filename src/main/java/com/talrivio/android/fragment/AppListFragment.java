/*
 * Base fragment for paged app lists: it builds the list with an ad bar, a spacer header, an
 * optional subclass header and a footer, then fills a column-based AppListAdapter through
 * setItems. Each app's state comes from AppsStatusProvider.statusMap, keyed by item id;
 * updateStatusView turns that state into a button icon and label, and handleItemAction turns a
 * button press into the matching download, install, launch or report step. A content observer
 * created in onActivityCreated is registered in onResume and unregistered in onPause and onDestroyView, so the
 * rows can follow status changes while the view exists.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

public abstract class AppListFragment extends BaseListFragment {
	static int sPage = 1;
	protected AppListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (viewCache == null)
			viewCache = new HashMap<Integer, WeakReference<RelativeLayout>>();
	}

	/**
	 * Weak references to row layouts keyed by integer; created once per fragment and emptied when
	 * the view is destroyed.
	 */
	Map<Integer, WeakReference<RelativeLayout>> viewCache;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.app_list, container, false);

		adContainer = (LinearLayout) view.findViewById(R.id.adView);
		AdViewLayout adView = new AdViewLayout(getActivity(), "YOUR_ADVIEW_APP_ID");
		adContainer.addView(adView);
		
		getArguments();
		 
		return view;
	}
	
	LinearLayout adContainer;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Header views are added before setListAdapter, which older ListView versions require;
		// they also shift list positions relative to adapter positions.
		ListView listView = getListView();
		View v = new View(getActivity());
		// A zero-height spacer always sits first, ahead of any subclass header.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
		v.setLayoutParams(lp);
		v.setClickable(false);
		v.setOnClickListener(null);
		v.setBackgroundColor(getResources().getColor(R.color.background_default));
		listView.addHeaderView(v);

		View header = createHeaderView();
		if (header != null) {
			listView.addHeaderView(header);
		}

		listView.addFooterView(footerView);

		// Column count comes from the current orientation, using the portrait or landscape value
		// from AppConfig.
		int cols = (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? AppConfig.gridColsPortrait
				: AppConfig.gridColsLandscape;

		// The adapter survives view recreation, so its data and item margin are kept when the view
		// is rebuilt.
		if (adapter == null) {
			adapter = new AppListAdapter(this, getActivity(), cols, new AdapterCallbacks(this));
			adapter.setItemMargin(getResources().getDimensionPixelSize(R.dimen.list_item_margin));
		}
		setListAdapter(adapter);
		// The adapter also serves as the list's scroll listener.
		listView.setOnScrollListener(adapter);
		adapter.setOnItemClickListener(new PageItemClickListener(this));
		statusObserver = new AppListStatusObserver(this);
	}
	
	/**
	 * A missing status becomes -1 and falls into the default branch, meaning the app has no
	 * recorded state; for example status 180 resumes the download and status 600 launches the app.
	 */
	public final void handleItemAction(AppListItemProto.AppListItem item, int position, boolean ignoreConnection, int buttonSource) {
		Integer status = AppsStatusProvider.statusMap.get(item.getId());
		
		if (status == null) {
			status = -1;
		}
		
		switch (status.intValue()) {			
		case 100:
		case 130:
		case 190:
		case 210:
		case 300:
		case 800:
			// These progress states act only when the press comes from source 1, which
			// updateStatusView labels as Update.
			if (buttonSource == 1)
				AppDownloadHelper.handlePackageDownloads(getActivity(), item.getId());
			break;
		case 140:
			item.getName();
			actionHelper.reportDownload(item.getId(), -1);
			break;
		case 180:
			AppDownloadHelper.resumePackageDownloads(getActivity(), item.getId());
			break;
		case 220:
			AppDownloadHelper.restartDownload(getActivity(), item.getId());
			break;
		case 500:
			startDownload(item, true, position, buttonSource);
			break;
		case 600:
			actionHelper.launchApp(item.getId());
			break;
		case 200:
			actionHelper.installDownloadedApp(item.getId());
			break;
		default:
			// Lite
			if (item.getLiteDownloadURL() != null && item.getLiteDownloadURL().length() != 0) {
				// The lite URL is opened only when the com.google.android.gsf package is present;
				// otherwise a dialog is shown and the method returns without refreshing the
				// adapter.
				if (AppUtils.isPackageInstalled(getActivity(), "com.google.android.gsf")) {
					Intent myIntent = new Intent();
					myIntent.setAction(Intent.ACTION_VIEW);
					myIntent.setData(Uri.parse(item.getLiteDownloadURL()));
					startActivity(myIntent);
				} else {
					AppUtils.showGoogleServicesDialog(getActivity());
					return;
				}
				break;
			}
			// With ignoreConnection the compatibility check is skipped; otherwise
			// HeaderActionCallback calls startDownload only after the user confirms.
			if (ignoreConnection)
				startDownload(item, false, position, buttonSource);
			else {
				AppUtils.checkCompatibility(getActivity(), new HeaderActionCallback(this, item, position,
						buttonSource), item.getMinSdkVersion(), item.getBrand(), item.getNeedGS(), item.getName());
			}
			break;
		}
		// Redraws the rows so the new status icons and labels appear.
		adapter.notifyDataSetChanged();
	}

	/**
	 * When there is not enough space nothing further happens here; promptForNetwork returning true
	 * means ConfirmDownloadCallback will re-enter handleItemAction later, and returning false
	 * opens the size dialog whose result goes to DownloadResultCallback.
	 */
	void startDownload(AppListItemProto.AppListItem item, boolean isUpdate, int position, int buttonSource) {
		if (AppUtils.isDownloadable(item)) {
			if (actionHelper.hasSpaceForPackage(item.getApkSize())) {
				if (!AppUtils.showNetworkPrompt(getActivity(), new ConfirmDownloadCallback(this, item, position,
						buttonSource)))
					AppUtils.showDownloadDialog(getActivity(), AppUtils.parseSize(item.getApkSize()), new DownloadResultCallback(
							this, isUpdate, item, position));
			}
		} else {
			// Items that cannot be downloaded open their details page instead.
			showDetails(item.getId(), position, item.getName() + getDetailsSuffix());
		}
	}

	final void showDetails(String pkgName, int position, String suffix) {
		// position + 1 is added as integers before the string is joined, so position 4 gives
		// "5-app details".
		AppUtils.openAppDetails(getActivity(), pkgName, getCategoryName(), position + 1 + "-app details", suffix);
	}

	// Shows the action button and label that match the item's current download status
	void updateStatusView(AppItemHolder holder, AppListItemProto.AppListItem item, int source) {
		// Skipped while detached, since resources and colors are read from the fragment.
		if (!isAdded())
			return;

		Integer status = AppsStatusProvider.statusMap.get(item.getId());

		if (status == null) {
			status = -1;
		}

		switch (status.intValue()) {
		case 100:
		case 190:
			// Source 1 shows Update for these states even though handleItemAction treats them as
			// downloads in progress.
			if (source == 1) {
				holder.statusIcon.setImageResource(R.drawable.topic_btn_update);
				setStatusText(holder, R.string.Update, 14.0F, R.color.app_list_status_yellow);
			} else {
				holder.statusIcon.setImageResource(R.drawable.topic_btn_downloading);
				setStatusText(holder, R.string.downloading, 9.0F, R.color.app_list_status_gray);
			}
			break;
		case 130:
		case 800:
			if (source == 1) {
				holder.statusIcon.setImageResource(R.drawable.topic_btn_update);
				setStatusText(holder, R.string.Update, 14.0F, R.color.app_list_status_yellow);
			} else {
				holder.statusIcon.setImageResource(R.drawable.topic_btn_downloading);
				setStatusText(holder, R.string.paused, 14.0F, R.color.app_list_status_gray);
			}
			break;
		case 140:
			holder.statusIcon.setImageResource(R.drawable.topic_report_btn);
			setStatusText(holder, R.string.report, 14.0F, R.color.app_list_status_yellow);
			break;
		case 180:
		case 220:
			holder.statusIcon.setImageResource(R.drawable.topic_redownload_btn);
			setStatusText(holder, R.string.retry, 14.0F, R.color.app_list_status_yellow);
			break;
		case 200:
			holder.statusIcon.setImageResource(R.drawable.topic_btn_install);
			setStatusText(holder, R.string.Install, 14.0F, R.color.app_list_status_yellow);
			break;
		case 210:
			holder.statusIcon.setImageResource(R.drawable.topic_btn_installing);
			setStatusText(holder, R.string.download_verifying, 9.0F, R.color.app_list_status_gray);
			break;
		case 300:
			holder.statusIcon.setImageResource(R.drawable.topic_btn_installing);
			setStatusText(holder, R.string.installing, 9.0F, R.color.app_list_status_gray);
			break;
		case 500:
			holder.statusIcon.setImageResource(R.drawable.topic_btn_update);
			setStatusText(holder, R.string.Update, 14.0F, R.color.app_list_status_yellow);
			break;
		case 600:
			holder.statusIcon.setImageResource(R.drawable.topic_btn_open);
			setStatusText(holder, R.string.Open, 14.0F, R.color.app_list_status_green);
			break;
		// Unknown or missing status shows the coin price and a download icon, the lite selector
		// when a lite URL exists; when the holder has no statusText view the icon is left
		// unchanged too.
		default:
			if (holder.statusText != null) {
				holder.statusText.setText(AppUtils.formatPrice(getActivity(), item.getMCoin()));
				holder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
				holder.statusText.setTextColor(getResources().getColor(R.color.app_list_status_green));
				if (item.getLiteDownloadURL() != null && item.getLiteDownloadURL().length() != 0)
					holder.statusIcon.setImageResource(R.drawable.download_type_selector);
				else
					holder.statusIcon.setImageResource(R.drawable.topic_btn_download);
			}
			break;
		}
	}

	/**
	 * Does nothing for holders without a status text view; the size is applied in sp.
	 */
	private void setStatusText(AppItemHolder holder, int textRes, float textSize, int colorRes) {
		if (holder.statusText != null) {
			holder.statusText.setText(textRes);
			holder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			holder.statusText.setTextColor(getResources().getColor(colorRes));
		}
	}

	void loadImage(String url, ImageView view, int width, int height) {
		// Image loads are ignored once the fragment is detached.
		if (isAdded()) {
			getImageLoader().displayImage(url, view, width, height);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (statusObserver != null)
			getActivity().getContentResolver().unregisterContentObserver(statusObserver);
	}

	/**
	 * Columns are reapplied because the orientation may have changed while paused, and the
	 * observer also watches URIs below the status content URI.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if (adapter != null) {
			int cols = (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? AppConfig.gridColsPortrait
					: AppConfig.gridColsLandscape;
			adapter.setColumns(cols);
			adapter.notifyDataSetChanged();
		}
		if (statusObserver != null)
			getActivity().getContentResolver().registerContentObserver(
					AppsStatusProvider.getContentUri(getActivity()), true, statusObserver);
	}

	/**
	 * Releases the ad views, the status observer and the row cache; onActivityCreated builds a new
	 * observer when the view returns.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (adapter != null) {
			adapter.clearCache();
		}
		
		if (adContainer != null) {
			adContainer.removeAllViews();
			adContainer = null;
		}
		
		if (statusObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(statusObserver);
			// Set to null so a later onResume never registers an observer that was already
			// unregistered.
			statusObserver = null;
		}
		
		if (viewCache != null) {
			viewCache.clear();
		}
	}

	/**
	 * Subclasses return a view to place below the spacer; null adds nothing.
	 */
	protected View createHeaderView() {
		return null;
	}

	/**
	 * Text appended to item names in details and analytics labels; the default null is
	 * concatenated as is.
	 */
	protected String getDetailsSuffix() {
		return null;
	}

	protected abstract String getCategoryName();

	protected abstract Loader<List<AppListItemProto.AppListItem>> createLoader(int id);

	private AppListStatusObserver statusObserver;

	@Override
	protected final void refresh() {
		if (adapter != null)
			adapter.refresh();
	}

	@Override
	protected final void onRetry(int page) {
		if (adapter != null)
			adapter.clearCache();
	}

	@Override
	public final String getTitle() {
		return getTitleText(getSourceType());
	}

	protected abstract int getPageType();

	protected abstract int getSortType();

	protected abstract int getSourceType();

	/**
	 * Data arriving while detached or before the adapter exists is dropped.
	 */
	protected final void setItems(List<AppListItemProto.AppListItem> items) {
		if (isAdded() && adapter != null) {
			adapter.setData(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			adapter.setColumns(AppConfig.gridColsLandscape);
		else
			adapter.setColumns(AppConfig.gridColsPortrait);
		adapter.notifyDataSetChanged();
	}

}
