/*
 * Shows the app list for a search query, usually inside a parent SearchFragment, and lets the user
 * act on each app from its row button. onCreateView takes the query and saves it as a recent
 * suggestion, and onActivityCreated builds the ResultAdapter, header rows and listeners once.
 * While the fragment is resumed, a content observer on the app status provider keeps the rows
 * current. Row actions go through handleAction, which switches on the app's status in
 * AppsStatusProvider.statusMap. Downloads continue through downloadApp, where ProceedCallback and
 * SearchResultDownloadCallback bring a confirmed dialog choice back in. keywordMode and src are
 * static and shared by every instance.
 */
package com.talrivio.android.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.search.BeldaViaSuggestionProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

public class SearchResultFragment extends BaseListFragment {
	/**
	 * Header text holding the suggested keyword. HeadClickListener searches its contents, and
	 * onSaveInstanceState saves it under SUGGEST_KEY.
	 */
	TextView keywordText;
	View headerView;
	String query;
	/**
	 * Static, so it is shared across instances. getTitle reads it to switch to the change-keyword
	 * view, and onDestroyView resets it to false.
	 */
	public static boolean keywordMode = false;

	static int requestCount;
	static int pageNumber = 1;
	/**
	 * Static source id that getTitle passes to getTitleText when not in keyword mode.
	 */
	public static int src;

	public int scrollState = 0;

	/**
	 * Row views keyed by Integer and held weakly, so the map does not keep discarded rows alive.
	 * The map is created in onCreate only when absent, and onDestroyView clears it.
	 */
	Map<Integer, WeakReference<RelativeLayout>> rowViews;

	/**
	 * createLoader hands this handler to each ResultLoader. Because it is built with the field, it
	 * exists before any loader is made.
	 */
	public Handler handler = new ResultHandler(this);

	protected ResultAdapter adapter;

	ListView listView;

	LinearLayout adContainer;

	private SearchResultStatusObserver observer;

	private Button reloadBtn;

	// Shows the action button matching the app's current download/install status
	final void updateStatusView(ResultViewHolder holder, AppListItemProto.AppListItem item, int mode) {
		// Nothing changes while the fragment is detached, because getResources needs an attached
		// fragment.
		if (isAdded()) {
			Integer status = AppsStatusProvider.statusMap.get(item.getId());
			// A missing status maps to -1 and falls through to the default price or lite-download
			// button.
			switch (status == null ? -1 : status) {
			case 100:
			case 190:
				// Mode 1 replaces the in-progress look with the Update button. The break inside
				// the if skips the downloading branch below, and statuses 130 and 800 follow the
				// same pattern.
				if (mode == 1) {
					holder.actionIcon.setImageResource(R.drawable.topic_btn_update);
					holder.actionText.setText(R.string.Update);
					// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so these sizes are in scaled pixels.
					holder.actionText.setTextSize(2, 14.0F);
					holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
					break;
				}
				holder.actionIcon.setImageResource(R.drawable.topic_btn_downloading);
				holder.actionText.setText(R.string.downloading);
				// Downloading, verifying and installing use 9sp gray text. Paused is gray at 14sp,
				// and the other labels are 14sp.
				holder.actionText.setTextSize(2, 9.0F);
				holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_gray));
				break;
			case 130:
			case 800:
				if (mode == 1) {
					holder.actionIcon.setImageResource(R.drawable.topic_btn_update);
					holder.actionText.setText(R.string.Update);
					holder.actionText.setTextSize(2, 14.0F);
					holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
					break;
				}
				holder.actionIcon.setImageResource(R.drawable.topic_btn_downloading);
				holder.actionText.setText(R.string.paused);
				holder.actionText.setTextSize(2, 14.0F);
				holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_gray));
				break;
			case 140:
				holder.actionIcon.setImageResource(R.drawable.topic_report_btn);
				holder.actionText.setText(R.string.report);
				holder.actionText.setTextSize(2, 14.0F);
				holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
				break;
			case 180:
			case 220:
				holder.actionIcon.setImageResource(R.drawable.topic_redownload_btn);
				holder.actionText.setText(R.string.retry);
				holder.actionText.setTextSize(2, 14.0F);
				holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
				break;
			case 200:
				holder.actionIcon.setImageResource(R.drawable.topic_btn_install);
				holder.actionText.setText(R.string.Install);
				holder.actionText.setTextSize(2, 14.0F);
				holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
				break;
			case 210:
				holder.actionIcon.setImageResource(R.drawable.topic_btn_installing);
				holder.actionText.setText(R.string.download_verifying);
				holder.actionText.setTextSize(2, 9.0F);
				holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_gray));
				break;
			case 300:
				holder.actionIcon.setImageResource(R.drawable.topic_btn_installing);
				holder.actionText.setText(R.string.installing);
				holder.actionText.setTextSize(2, 9.0F);
				holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_gray));
				break;
			case 500:
				holder.actionIcon.setImageResource(R.drawable.topic_btn_update);
				holder.actionText.setText(R.string.Update);
				holder.actionText.setTextSize(2, 14.0F);
				holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
				break;
			case 600:
				holder.actionIcon.setImageResource(R.drawable.topic_btn_open);
				holder.actionText.setText(R.string.Open);
				holder.actionText.setTextSize(2, 14.0F);
				holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_green));
				break;
			default:
				// With a non-empty lite download URL only the icon is set to the selector. The
				// price label is written only for items without a lite URL.
				if (item.getLiteDownloadURL() != null && item.getLiteDownloadURL().length() != 0) {
					holder.actionIcon.setImageResource(R.drawable.download_type_selector);
					break;
				}
				holder.actionIcon.setImageResource(R.drawable.topic_btn_download);
				holder.actionText.setText(AppUtils.getPriceLabel(getActivity(), item.getMCoin()));
				holder.actionText.setTextSize(2, 14.0F);
				holder.actionText.setTextColor(getResources().getColor(R.color.app_list_status_green));
				break;
			}
		}
	}

	/**
	 * String.valueOf turns a null url into the text "null" instead of throwing. Nothing loads
	 * while the fragment is detached.
	 */
	final void loadIcon(Object url, ImageView view, int width, int height) {
		if (isAdded()) {
			getImageLoader().displayImage(String.valueOf(url), view, width, height);
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Created only when absent, so the same map lasts across view recreation, and
		// onDestroyView only clears it.
		if (rowViews == null) {
			rowViews = new HashMap<Integer, WeakReference<RelativeLayout>>();
		}
		Analytics.trackPage(getActivity(), "search_result");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
		super.onCreateView(inflater, container, arg2);
		View view = inflater.inflate(R.layout.app_list, container, false);
		reloadBtn = (Button) view.findViewById(R.id.btn_reload);
		// The QUERY argument is read first, but a SearchFragment parent's query replaces it below.
		Bundle b = getArguments();
		if (b != null) {
			String query = b.getString(SearchManager.QUERY);
			if (query != null) {
				this.query = query;
			}
		}

		// Marks the parent as pending while this result view exists. onResume sets the flag again,
		// while onDestroyView and onRetry clear it.
		if (getParentFragment() instanceof SearchFragment) {
			query = ((SearchFragment) getParentFragment()).query;
			((SearchFragment) getParentFragment()).pending = true;
		}

		if (query != null) {
			String string = query;
			// Records the query with the recent-suggestion provider so it shows up in later
			// suggestions. The mode argument must match the one the provider was set up with.
			SearchRecentSuggestions searchRecentSuggestions = new SearchRecentSuggestions(getActivity(), BeldaViaSuggestionProvider.getAuthority(), 1);
			searchRecentSuggestions.saveRecentQuery(string, null);
		}

		adContainer = (LinearLayout) view.findViewById(R.id.adView);
		// The ad view goes into the adView container, and onDestroyView removes it again.
		AdViewLayout adViewLayout = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
		adContainer.addView(adViewLayout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView = getListView();
		// footerView comes from BaseListFragment. Footers and headers are added before
		// setListAdapter below, which older ListView releases require.
		listView.addFooterView(footerView);
		// The column count follows the current orientation, and onConfigurationChanged updates it
		// later.
		int cols = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? AppConfig.gridColsPortrait : AppConfig.gridColsLandscape;

		// The adapter and header are built only when null, so a view recreated from the back stack
		// reuses the existing adapter and its loaded rows.
		if (adapter == null) {
			adapter = new ResultAdapter(this, getActivity(), cols, new AdapterCallbacks(this));
			int margin = getResources().getDimensionPixelSize(R.dimen.list_item_margin);
			adapter.setItemMargin(margin);
		}

		if (this.headerView == null) {
			headerView = getLayoutInflater(null).inflate(R.layout.search_result_list_head, null);
			View headerSearch = headerView.findViewById(R.id.search_result_head);
			keywordText = (TextView) headerView.findViewById(R.id.search_key);
			headerSearch.setOnClickListener(new HeadClickListener(this));
		}

		// After a restore, the keyword header is shown only if a non-empty SUGGEST_KEY was saved.
		// On first creation it is shown when the adapter is empty or the keyword text is
		// non-empty.
		if (savedInstanceState != null) {
			String temp = savedInstanceState.getString("SUGGEST_KEY");
			if (temp != null && temp.length() > 0) {
				listView.addHeaderView(headerView);
				keywordText.setText(temp);
			}
		} else {
			if (adapter.getCount() == 0
					|| keywordText.getText() != null && keywordText.getText().toString().length() > 0) {
				listView.addHeaderView(headerView);
			}
		}

		// Spacer header, full width (-1 is MATCH_PARENT) and half the item margin tall, so a 16px
		// margin gives an 8px strip in the background colour. It is added after the keyword
		// header, so it sits below it.
		View v = new View(getActivity());
		int margin = getResources().getDimensionPixelSize(R.dimen.list_item_margin);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, margin / 2);
		v.setLayoutParams(params);
		v.setClickable(false);
		v.setOnClickListener(null);
		v.setBackgroundColor(getResources().getColor(R.color.background_default));
		listView.addHeaderView(v);

		setListAdapter(adapter);
		// The adapter also serves as the list's scroll listener.
		listView.setOnScrollListener(adapter);
		listView.setOnTouchListener(new ListTouchListener(this));

		adapter.setOnItemClickListener(new SearchItemListener(this));
		// Created here and registered in onResume. It is unregistered in onPause and set to null
		// in onDestroyView.
		observer = new SearchResultStatusObserver(this);
	}

	/**
	 * Runs the action for a row's button based on the app's current status, matching what
	 * updateStatusView shows. Statuses 100, 130, 190, 210, 300 and 800 act only when fromSrc is 1,
	 * by calling handlePackageDownloads. A missing status (-1) and unlisted codes go to the
	 * default branch. Every branch ends at notifyDataSetChanged, so rows redraw with the new
	 * status. Status 500 calls downloadApp with shouldShowDialog true.
	 */
	public final void handleAction(AppListItemProto.AppListItem item, boolean forceDownload, int fromSrc, int src) {
		Integer status = AppsStatusProvider.statusMap.get(item.getId());
		int state = status == null ? -1 : status;
		switch (state) {
		case 100:
		case 130:
		case 190:
		case 210:
		case 300:
		case 800:
			if (fromSrc == 1) {
				AppDownloadHelper.handlePackageDownloads(getActivity(), item.getId());
			}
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
			downloadApp(item, true, fromSrc, src);
			break;

		case 600:
			actionHelper.launchApp(item.getId());
			break;

		default:
			if (item.getLiteDownloadURL() == null || item.getLiteDownloadURL().length() == 0) {
				// forceDownload skips the compatibility check. Without it, SearchResultDownloadCallback calls
				// downloadApp after the user confirms.
				if (forceDownload) {
					downloadApp(item, false, fromSrc, src);
				} else {
					AppUtils.checkCompatibility(getActivity(), new SearchResultDownloadCallback(this, item, fromSrc, src), item.getMinSdkVersion(), item.getBrand(), item.getNeedGS(), item.getName());
				}
			} else {
				// An item with a lite download URL opens that URL through an ACTION_VIEW intent,
				// but only when the com.google.android.gsf package is installed. Otherwise the
				// Google services dialog is shown.
				if (AppUtils.isPackageInstalled(getActivity(), "com.google.android.gsf")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(item.getLiteDownloadURL()));
					startActivity(intent);
				} else {
					AppUtils.showGoogleServicesDialog(getActivity());
				}
			}
			break;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Checks run in order: downloadable, then enough space for getApkSize, then the network
	 * prompt, then size confirmation. If showNetworkPrompt returns true, the prompt owns the flow
	 * and ProceedCallback reenters handleAction on confirm. Otherwise confirmDownload shows the
	 * parsed size, and ResultDownloadCallback receives shouldShowDialog and src. When there is not
	 * enough space, no further step is taken here. An item that is not downloadable opens its
	 * details page instead.
	 */
	final void downloadApp(AppListItemProto.AppListItem item, boolean shouldShowDialog, int fromSrc, int src) {
		if (AppUtils.isDownloadable(item)) {
			if (actionHelper.hasSpaceForPackage(item.getApkSize())) {
				if (!AppUtils.showNetworkPrompt(getActivity(), new ProceedCallback(this, item, fromSrc, src))) {
					long size = AppUtils.parseSize(item.getApkSize());
					AppUtils.confirmDownload(getActivity(), size, new ResultDownloadCallback(this, shouldShowDialog, item, src));
				}
			}
		} else {
			openDetail(item.getId());
		}
	}

	final void openDetail(String id) {
		// Guarded because opening details needs the activity.
		if (isAdded()) {
			AppUtils.openAppDetails(getActivity(), id);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The observer is registered only between onResume and onPause, so status changes made
		// while paused are picked up by the notifyDataSetChanged call in onResume.
		if (observer != null) {
			getActivity().getContentResolver().unregisterContentObserver(observer);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume marks the parent pending again and clears focus from its search box.
		if (getParentFragment() instanceof SearchFragment) {
			((SearchFragment) getParentFragment()).pending = true;
			((SearchFragment) getParentFragment()).clearSearchFocus();
			Log.e("SoftInput", " onResume ");
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (observer != null) {
			// The true flag also observes descendant URIs, so a change under the status provider's
			// content URI triggers the observer.
			getActivity().getContentResolver().registerContentObserver(AppsStatusProvider.getContentUri(getActivity()), true, observer);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tears down view-bound state: the parent's pending flag, the adapter's tasks, the ad
		// view, the observer and the row map. The adapter and header fields are kept for the next
		// view.
		if (getParentFragment() instanceof SearchFragment) {
			((SearchFragment) getParentFragment()).pending = false;
		}

		if (adapter != null) {
			ResultAdapter.cancelTasks();
		}

		if (adContainer != null) {
			adContainer.removeAllViews();
			adContainer = null;
		}

		if (observer != null) {
			getActivity().getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}

		if (rowViews != null) {
			rowViews.clear();
		}
		keywordMode = false;
	}

	@Override
	protected final void refresh() {
		// Does nothing until onActivityCreated has built the adapter.
		if (adapter != null) {
			adapter.reload();
		}
	}

	@Override
	protected final void onRetry(int id) {
		if (adapter != null) {
			// Cancels the adapter's running tasks and releases the parent's pending flag. The id
			// argument plays no part here.
			ResultAdapter.cancelTasks();
		}
		if (getParentFragment() instanceof SearchFragment) {
			((SearchFragment) getParentFragment()).pending = false;
		}
	}

	@Override
	public final String getTitle() {
		String title;
		// In keyword mode the reload button is rewired to change the keyword instead of reloading,
		// and shown with the empty text.
		if (keywordMode) {
			reloadBtn.setText(R.string.change_keyword);
			reloadBtn.setOnClickListener(new ChangeKeywordListener(this));
			errorView.setVisibility(View.VISIBLE);
			title = getString(R.string.suggest_1);
		} else {
			// Outside keyword mode the title depends only on the static src.
			title = getTitleText(src);
		}
		return title;
	}

	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int src, String query) {
		return new ResultLoader(getActivity(), src, query, handler);
	}

	/**
	 * Hides the soft keyboard for the window that v belongs to. ListTouchListener calls it on
	 * every list touch.
	 */
	public final void hideKeyboard(View v) {
		if (isAdded()) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (mInputMethodManager != null) {
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only landscape gets the landscape column count, and any other orientation value uses the
		// portrait count. The adapter must already exist, which onActivityCreated ensures.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			adapter.setColumns(AppConfig.gridColsLandscape);
		} else {
			adapter.setColumns(AppConfig.gridColsPortrait);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A null outState is replaced so the keyword can still be written before the call to
		// super.
		if (outState == null) {
			outState = new Bundle();
		}

		// onActivityCreated reads this value back to decide whether the keyword header row is
		// shown after a restore.
		if (keywordText != null && keywordText.getText() != null) {
			outState.putString("SUGGEST_KEY", keywordText.getText().toString());
		}
		super.onSaveInstanceState(outState);
	}
}
