/*
 * Shows pending app updates as a sectioned list read from AppsStatusProvider and routes every user
 * action on it. onCreate reads the PACKAGE and TYPE arguments, and onActivityCreated turns them
 * into per-section where clauses, sort orders and titles for UpdateListAdapter. onResume and
 * onPause register and unregister two content observers; one requeries on change, the other only
 * redraws. Row clicks enter handleAppClick, which dispatches on the package's entry in
 * AppsStatusProvider.statusMap and may pass through the compatibility, network and confirm
 * callbacks before startDownload. The batch button, refresh item and reload button rely on helper
 * listeners and tasks that read this fragment's package-private fields directly.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.base.CursorQuery;
import com.talrivio.android.base.GroupedCursor;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.util.HashMap;
import java.util.Map;

import me.beldavia.android.download.DownloadManager;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.ActionCallback;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

public class UpdateFragment extends BaseListFragment {

	private LinearLayout adContainer;

	/**
	 * The last UpdateRefreshTask started, kept so onDestroyView can cancel it.
	 */
	private AsyncTask refreshTask;

	@Override
	protected final void refresh() {
	}

	/**
	 * Created with the fragment, set to null in onDestroyView and created again in onResume, so a
	 * recreated view gets a new observer.
	 */
	AppListObserver listObserver = new AppListObserver(this);

	private UpdateStatusObserver statusObserver;

	/**
	 * Null before onActivityCreated and after onDestroyView, so code outside that span has to
	 * check it.
	 */
	UpdateListAdapter adapter;

	/**
	 * Chooses the section layout: 0 and 1 give three sections, and any other value gives two. It
	 * is 2 when no argument bundle is given.
	 */
	private int updateType;
	private String packageName;

	boolean initialized = false;
	/**
	 * whereClauses, sortOrders and sectionTitles are parallel arrays with one entry per list
	 * section; UpdateRefreshTask rebuilds its query from the first two.
	 */
	String[] whereClauses = null;
	String[] sortOrders = null;
	int iconSize;
	Button batchButton;

	Map<String, Integer> statusCodes;

	MenuItem refreshItem;
	/**
	 * True while an UpdateRefreshTask runs; onCreateOptionsMenu reads it to choose between the
	 * progress view and the refresh icon.
	 */
	boolean refreshing = false;
	LinearLayout loadingLayout;
	LinearLayout reloadLayout;
	private Button reloadButton;
	TextView lastTimeText;
	private String[] sectionTitles = null;
	String statusText;

	/**
	 * Joins the eleven codes with OR; for example the first two give "status='100'  OR
	 * status='200' ". Callers wrap the result in parentheses.
	 */
	private static String buildStatusWhereClause() {
		int[] statusCode = { 100, 200, 800, 160, 190, 210, 220, 180, 140,
				130, 300 };
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < statusCode.length; i++) {
			builder.append("status='" + statusCode[i] + "' ");
			if (i < statusCode.length - 1) {
				builder.append(" OR ");
			}
		}
		return builder.toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These defaults apply only without a bundle; with a bundle, a missing TYPE reads as 0
		// through getInt.
		packageName = "";
		updateType = 2;
		Bundle args = getArguments();
		if (args != null) {
			packageName = args.getString("PACKAGE");
			updateType = args.getInt("TYPE");
		}

		Analytics.trackPage(getActivity(), "myapps_update");
		iconSize = getResources().getDimensionPixelSize(
				R.dimen.app_list_icon_size);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.myapps_fragment_update, container,
				false);
		reloadLayout = (LinearLayout) v.findViewById(R.id.app_reload_layout);
		loadingLayout = (LinearLayout) v.findViewById(R.id.app_loading_layout);
		reloadButton = (Button) v.findViewById(R.id.btn_app_reload);
		lastTimeText = (TextView) v.findViewById(R.id.last_time);
		// An absent key yields -1, and any value not above 0 leaves the label empty.
		long lastTime = getActivity().getSharedPreferences("BELDAVIA",
				Activity.MODE_PRIVATE).getLong("MY_APPS_UPLOAD_LASTTIME", -1);
		if (lastTime > 0) {
			lastTimeText.setText(getString(R.string.last_update_time,
					AppUtils.formatDate(getActivity(), lastTime)));
		} else {
			lastTimeText.setText("");
		}
		View rll = v.findViewById(R.id.batch_check);
		rll.setVisibility(View.GONE);

		batchButton = (Button) v.findViewById(R.id.batch);
		// Batch flow: UpdateListUpdateAllClickListener opens the confirm dialog, UpdateAllCallback
		// checks space, and DownloadAllTask queues the downloads.
		batchButton.setOnClickListener(new UpdateListUpdateAllClickListener(this));

		adContainer = (LinearLayout) v.findViewById(R.id.adView);
		AdViewLayout adViewLayout = new AdViewLayout(getActivity(),
				"YOUR_AD_PLACEMENT_ID");
		adContainer.addView(adViewLayout);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Kept when the view is recreated; onDestroyView clears the map but does not set it to
		// null.
		if (statusCodes == null) {
			statusCodes = new HashMap<String, Integer>();
		}

		setHasOptionsMenu(true);

		try {
			// Not-ignored rows of the argument package that have status 500, or bds 500 together
			// with one of the statuses listed above.
			String newUpdatesCriteria = "package='"
					+ packageName
					+ "'"
					+ " AND ( update_ignored_versioncode = '0' OR update_ignored_versioncode IS NULL )"
					+ " AND (" + "( bds='500' AND ( "
					+ buildStatusWhereClause() + " ))" + " OR " + " status='"
					+ 500 + "'" + " )";

			// The same filter for every other package.
			String otherUpdatesCriteria = "package<>'"
					+ packageName
					+ "'"
					+ " AND ( update_ignored_versioncode = '0' OR update_ignored_versioncode IS NULL )"
					+ " AND (" + "( bds='500' AND ( "
					+ buildStatusWhereClause() + " ))" + " OR " + " status='"
					+ 500 + "'" + " )";
			// Status 500 rows whose ignored version code is above 0; every layout includes this
			// section.
			String ignoredUpdatesWhere = "status='500'"
					+ " AND update_ignored_versioncode > '0'";
			// TYPE 0 and 1 differ only in the first section title; for example, no arguments give
			// updateType 2, which keeps only the other-packages and ignored sections.
			switch (updateType) {
			case 0:
				sectionTitles = new String[] {
						getString(R.string.newly_update),
						getString(R.string.recommended_update),
						getString(R.string.ignore_update) };

				whereClauses = new String[] { newUpdatesCriteria,
						otherUpdatesCriteria, ignoredUpdatesWhere };
				sortOrders = new String[] { "apptype DESC, percent_update DESC",
						"apptype DESC, percent_update DESC",
						"apptype DESC, percent_update DESC" };
				break;
			case 1:
				sectionTitles = new String[] {
						getString(R.string.common_update),
						getString(R.string.recommended_update),
						getString(R.string.ignore_update) };

				whereClauses = new String[] { newUpdatesCriteria,
						otherUpdatesCriteria, ignoredUpdatesWhere };
				sortOrders = new String[] { "apptype DESC, percent_update DESC",
						"apptype DESC, percent_update DESC",
						"apptype DESC, percent_update DESC" };
				break;

			default:
				sectionTitles = new String[] {
						getString(R.string.recommended_update),
						getString(R.string.ignore_update) };
				whereClauses = new String[] { otherUpdatesCriteria,
						ignoredUpdatesWhere };
				sortOrders = new String[] { "apptype DESC, percent_update DESC",
						"apptype DESC, percent_update DESC" };
				break;

			}
			CursorQuery query = new CursorQuery(
					AppsStatusProvider.getContentUri(getActivity()),
					AppDownloadHelper.PROJECTION, whereClauses, sortOrders);
			adapter = new UpdateListAdapter(this, getActivity(), query,
					sectionTitles);

			setListAdapter(adapter);
			GroupedCursor cursor = adapter.getCursor();
			// The reload button gets a listener, and shows, only when the first query returns no rows.
			if (cursor == null || cursor.getCount() == 0) {
				reloadLayout.setVisibility(View.VISIBLE);
				reloadButton.setOnClickListener(new UpdateListRefreshClickListener(this));
			}
			refreshBatchButton();
		} catch (Exception e) {
			if (getActivity() != null)
				getActivity().finish();
		}

		// Created whether or not the try block succeeded; onResume registers it.
		statusObserver = new UpdateStatusObserver(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		setActionBarTitle(getString(R.string.Update));
		refreshBatchButton();
		if (listObserver == null) {
			listObserver = new AppListObserver(this);
		}
		// Both observers watch the same URI and its descendants, so each change fires both of
		// them.
		getActivity().getContentResolver().registerContentObserver(
				AppsStatusProvider.getContentUri(getActivity()), true,
				listObserver);
		if (statusObserver != null) {
			getActivity().getContentResolver().registerContentObserver(
					AppsStatusProvider.getContentUri(getActivity()), true,
					statusObserver);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so neither observer fires while the fragment is
		// paused.
		if (listObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(
					listObserver);
		}

		if (statusObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(
					statusObserver);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cursor is closed before the adapter is dropped; refreshBatchButton and both
		// observers return early once the adapter is null.
		if (adapter != null) {
			GroupedCursor cursor = adapter.getCursor();
			if (cursor != null) {
				cursor.close();
			}
			adapter = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}

		if (adContainer != null)
			adContainer.removeAllViews();
		if (refreshItem != null) {
			refreshItem.setVisible(false);
		}
		batchButton = null;
		listObserver = null;
		statusObserver = null;
		statusCodes.clear();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Looked up each time the menu is built; UpdateRefreshTask switches this item between the
		// spinner and the icon.
		refreshItem = menu.findItem(R.id.menu_refresh);

		if (refreshing) {
			MenuItemCompat.setActionView(refreshItem,
					R.layout.actionbar_loading_proress);
		} else {
			MenuItemCompat.setActionView(refreshItem, null);
			refreshItem.setIcon(R.drawable.menu_refresh);
			// This event is logged each time the menu is built while no refresh is running.
			Analytics.trackEvent(getActivity(), "my_apps_update",
					"click_button", "check_now", 1L);
		}

		refreshItem.setVisible(true);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			startRefresh();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Refreshes the batch update button.
	 */
	final void refreshBatchButton() {
		// Runs from lifecycle methods, AppListObserver, DownloadAllTask and UpdateRefreshTask, and
		// returns early when the fragment is detached or its view is destroyed.
		if (!isAdded()) {
			return;
		}
		if (adapter == null || batchButton == null) {
			return;
		}
		ContentResolver resolver = getActivity().getContentResolver();
		Uri uri = AppsStatusProvider.getContentUri(getActivity());
		// Queries the provider directly rather than the adapter, so the label covers every
		// non-ignored status 500 row, not just the visible sections.
		Cursor cursor = resolver.query(uri, AppDownloadHelper.PROJECTION,
				"status='500' " + "AND ("
						+ "update_ignored_versioncode = '0' OR "
						+ "update_ignored_versioncode IS NULL " + ")", null,
				"apptype DESC, percent_update DESC");
		int checkedCount = 0;
		long totalSize = 0;

		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int status = cursor.getInt(7);
				int ignored = cursor.getInt(22);
				// Column 7 holds the status; rows with a non-zero column 22 are skipped even when
				// the query returned them.
				if (status == 500 && ignored == 0) {
					totalSize += cursor.getInt(21);
					checkedCount++;
				}
				cursor.moveToNext();
			}
			cursor.close();
		}

		// For example, two rows with column 21 values 3000000 and 2000000 give
		// Update(formatSize(5000000)), while no rows give a disabled button labelled Update.
		if (checkedCount == 0) {
			batchButton.setEnabled(false);
			batchButton.setText(R.string.Update);
		} else {
			batchButton.setEnabled(true);
			batchButton.setText(getString(R.string.Update) + "("
					+ AppUtils.formatSize(totalSize) + ")");
		}
	}

	final void startRefresh() {
		// Each call starts a new task and replaces the stored reference, so onDestroyView cancels
		// only the latest one.
		refreshTask = new UpdateRefreshTask(this).execute();
	}

	@Override
	protected final void onRetry(int position) {
		return;
	}

	/**
	 * Runs the action that fits the app's current download or update status.
	 */
	public final void handleAppClick(AppDetailsProto.AppDetails info,
			int statusCode, int quantity, String uri, boolean overrideSdkCheck,
			int appType) {
		String packageName = info.getId();
		Context context = getActivity().getApplicationContext();
		Integer status = AppsStatusProvider.statusMap.get(packageName);
		// A package missing from statusMap becomes -1 and falls to the default branch.
		switch (status == null ? -1 : status) {
		// With appType 1, statuses 100/160 and 130/800 first pass the package to
		// handlePackageDownloads and then run checkAndDownload with appType 0. Otherwise 100/160
		// pause and 130/800 resume, by package when the id is set, else by the quantity download
		// id.
		case 100:
		case 160:
			if (appType == 1) {
				AppDownloadHelper.handlePackageDownloads(context, packageName);
				checkAndDownload(info, statusCode, quantity, uri, 0);
				break;
			}
			if (packageName != null) {
				pauseDownload(packageName, context);
				break;
			}
			pauseDownloadById(quantity, context);
			break;

		case 130:
		case 800:
			if (appType == 1) {
				AppDownloadHelper.handlePackageDownloads(context, packageName);
				checkAndDownload(info, statusCode, quantity, uri, 0);
				break;
			}
			if (packageName != null) {
				AppDownloadHelper.resumePackageDownloads(context, packageName);
				break;
			}
			AppDownloadHelper.resumeDownload(context, quantity);
			break;

		// Retries by package when the id is set; otherwise it retries by the quantity download id
		// with a null package.
		case 140:
			if (packageName != null) {
				info.getName();
				this.actionHelper.retryDownload(packageName, -1);
				break;
			}
			info.getName();
			this.actionHelper.retryDownload(null, quantity);
			break;

		case 180:
			if (packageName != null) {
				AppDownloadHelper.resumePackageDownloads(context, packageName);
				break;
			}
			AppDownloadHelper.resumeDownload(context, quantity);
			break;

		case 190:
			if (info.getId() != null) {
				pauseDownload(packageName, context);
				break;
			}
			pauseDownloadById(quantity, context);
			break;

		// Installs by package when the id is set, otherwise from uri used as a file path; appType
		// 1 also logs an analytics event.
		case 200:
			if (packageName != null) {
				installApk(packageName);
			} else {
				installFromPath(uri);
			}
			if (appType == 1) {
				Analytics.trackEvent(getActivity(), "my_apps_update",
						"click_button", "install_no_data_usage", 1L);
			}
			break;

		// nothing to do for these states
		case 210:
		case 300:
			break;

		case 220:
			AppDownloadHelper.restartDownload(getActivity(), packageName);
			break;

		// Status 500 always goes to checkAndDownload with appType 0.
		case 500:
			checkAndDownload(info, statusCode, quantity, uri, 0);
			break;

		case 600:
			this.actionHelper.launchApp(packageName);
			break;

		case 900:
			DownloadManager.getInstance(context, context.getContentResolver(),
					packageName).restartDownload(new long[] { quantity });
			break;

		// Unknown or missing status: overrideSdkCheck true, as DownloadResumeCallback passes it,
		// skips the compatibility check. Otherwise InstallRetryCallback continues the flow once
		// AppUtils.checkCompatibility confirms.
		default:
			if (overrideSdkCheck) {
				checkAndDownload(info, statusCode, quantity, uri, appType);
				break;
			}
			AppUtils.checkCompatibility(getActivity(),
					new InstallRetryCallback(this, info, statusCode,
							quantity, uri, appType),
					info.getMinSdkVersion(), info.getBrand(), info
							.getNeedGS(), info.getName());
			break;
		}
		// Every branch ends with a redraw of the list, so adapter must be non-null here.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only for installed packages: it checks space, then offers the DownloadResumeCallback to
	 * showNetworkPrompt. When that returns false, it opens the confirm dialog with the parsed APK
	 * size, and UpdateConfirmCallback turns the answer into startDownload.
	 */
	final void checkAndDownload(AppDetailsProto.AppDetails info,
			int statusCode, int quantity, String uri, int appType) {
		if (AppUtils.isPackageInstalled(getActivity(), info.getId())) {
			if (!actionHelper.hasSpaceForPackage(info.getApkSize())) {
				return;
			}
			ActionCallback callback = new DownloadResumeCallback(this, info,
					statusCode, quantity, uri, appType);
			if (!AppUtils.showNetworkPrompt(getActivity(), callback)) {
				long size = AppUtils.parseSize(info.getApkSize());
				AppUtils.showConfirmDialog(getActivity(), size,
						new UpdateConfirmCallback(this, info, appType));
			}
		} else {
			// A package that is not installed gets the missing-app dialog, called with its id.
			String appName = info.getId();
			AppUtils.showMissingApp(getActivity(), appName);
		}
	}

	final void installApk(String packageName) {
		if (actionHelper != null) {
			actionHelper.installDownloadedApp(packageName);
		}
		Analytics.trackEvent(getActivity(), "my_apps_downloading",
				"click_button", "install_apk", 1L);
	}

	final void installFromPath(String path) {
		if (actionHelper != null) {
			actionHelper.installApk(path);
		}
		Analytics.trackEvent(getActivity(), "my_apps_downloading",
				"click_button", "install_apk", 1L);
	}

	final void pauseDownload(String packageName, Context context) {
		AppDownloadHelper.abortPackageDownloads(context, packageName);
		Analytics.trackEvent(getActivity(), "my_apps_downloading",
				"click_button", "pause_download", 1L);
	}

	final void pauseDownloadById(int rowId, Context context) {
		AppDownloadHelper.abortDownload(context, rowId);
		Analytics.trackEvent(getActivity(), "my_apps_downloading",
				"click_button", "pause_download", 1L);
	}

	/**
	 * UpdateConfirmCallback passes name, id, download URL, icon URL, version, version code,
	 * signature, the dialog flag and installMode==1, so s is the name shown in the optional toast.
	 */
	public final void startDownload(String s, String s1, String s2, String s3,
			String s4, int i, String s5, boolean flag, boolean flag1) {
		actionHelper.startDownloadSimple(s, s1, s2, s3, s4, i, s5, flag, flag1);

		if (getActivity().getSharedPreferences("BELDAVIA",
				Activity.MODE_PRIVATE).getBoolean("DO_EVIL",
				false)) {
			Toast.makeText(getActivity(),
					(new StringBuilder())
							.append(getActivity().getString(
									R.string.Start_download)).append(" ")
							.append(s).toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Always passes flag true and flag1 false; j equal to 1 with k 100 or 130 first calls
	 * handlePackageDownloads for s1.
	 */
	public final void startDownloadSilently(String s, String s1, String s2,
			String s3, String s4, int i, String s5, int j, int k) {
		if (j == 1 && (k == 100 || k == 130)) {
			AppDownloadHelper.handlePackageDownloads(getActivity(), s1);
		}
		actionHelper.startDownloadSimple(s, s1, s2, s3, s4, i, s5, true, false);
	}

}
