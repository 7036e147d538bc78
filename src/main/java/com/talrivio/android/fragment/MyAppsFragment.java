/*
 * Shows installed apps from the apps-status content provider as a searchable list sorted by name,
 * with an ad view above it. onActivityCreated runs the first query and builds MyAppsAdapter. If
 * that query returns nothing, it also starts a background sync. SearchTextWatcher then calls
 * queryCursor on every edit and swaps in the new cursor. Clicks on a row or its menu button open
 * showPopupMenu or showOptionsDialog, and their listeners call the static launchApp,
 * openAppDetails and uninstallApp helpers. Both queries use the same clause from buildWhereClause,
 * so an empty search shows the same rows as the first load.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import me.beldavia.customview.ThemedAlertDialogBuilder;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

import java.util.concurrent.Executors;

public final class MyAppsFragment extends BaseListFragment {

	/**
	 * Set to null in onDestroyView; SearchTextWatcher checks for null before it re-queries.
	 */
	MyAppsAdapter listAdapter;

	private LinearLayout adContainer;

	/**
	 * Pixel size of the small icon dimension, used as both the width and the height of each row
	 * icon.
	 */
	int iconSize;
	private ListView listView;

	/**
	 * Looks up the package's launch intent. If there is none, a "not found" toast is shown. Any
	 * exception from the lookup or from starting the activity is caught and ignored.
	 */
	static void launchApp(MyAppsFragment fragment, String packageName) {
		try {
			Intent launchIntent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
			if (launchIntent == null) {
				Toast.makeText(fragment.getActivity(),
						fragment.getResources().getString(R.string.Local_app_not_found),
						Toast.LENGTH_SHORT).show();
			}
			fragment.startActivity(launchIntent);
		} catch (Exception e) {
		}
	}

	static void openAppDetails(MyAppsFragment fragment, String packageName) {
		AppUtils.openAppDetails(fragment.getActivity(), packageName);
	}

	/**
	 * Hands the uninstall to the base class's actionHelper.
	 */
	static void uninstallApp(MyAppsFragment fragment, String packageName) {
		fragment.actionHelper.uninstallApp(packageName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.trackPage(getActivity(), "myapps_main_myapps");
		iconSize = getResources().getDimensionPixelSize(
				R.dimen.global_icon_small_size);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.myapps_fragment_main, container,
				false);
		EditText searchEdit = (EditText) view.findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this, searchEdit));

		adContainer = ((LinearLayout) view.findViewById(R.id.adView));
		AdViewLayout adView = new AdViewLayout(getActivity(),
				"YOUR_AD_APP_ID");
		adContainer.addView(adView);
		return view;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			Cursor cursor = getActivity().getContentResolver()
					.query(AppsStatusProvider.getContentUri(getActivity()),
							AppDownloadHelper.PROJECTION, buildWhereClause(),
							null, "appname COLLATE LOCALIZED ASC ");

			listAdapter = new MyAppsAdapter(this, getActivity(), cursor);
			listView = this.getListView();
			// Empty, non-clickable header view above the list
			View header = new View(getActivity());
			// The header is zero pixels high, so it takes no visible space.
			header.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 0));
			header.setClickable(false);
			header.setOnClickListener(null);
			header.setBackgroundColor(getResources().getColor(
					R.color.background_default));
			listView.addHeaderView(header);
			// Any touch on the list hides the keyboard that the search box opened.
			listView.setOnTouchListener(new HideKeyboardTouchListener(this));
			setListAdapter(listAdapter);

			// An empty result starts a one-off background sync of installed apps, which
			// InstalledAppsSyncRunnable delays by 3 s.
			boolean shoutSyncApps = cursor != null && cursor.getCount() == 0;
			if (shoutSyncApps) {
				Executors.newCachedThreadPool().execute(
						new InstalledAppsSyncRunnable(this));
			}
		} catch (Exception e) {
			// Any failure while setting up the list, including a failed query, closes the whole
			// activity.
			if (getActivity() != null)
				getActivity().finish();
		}
	}

	/**
	 * Returns the filtered cursor, or null if the query threw. The empty view is shown when the
	 * result is null or has no rows, and the caller still gets that result.
	 */
	final Cursor queryCursor(String query) {
		Cursor cursor = null;
		try {
			if (query == null || query.length() == 0) {
				cursor = getActivity()
						.getContentResolver()
						.query(AppsStatusProvider.getContentUri(getActivity()),
								AppDownloadHelper.PROJECTION,
								buildWhereClause(), null,
								"appname COLLATE LOCALIZED ASC ");
			} else {
				// A query of "ab" adds " AND appname like '%ab%'" to the base clause in
				// parentheses. sqlEscapeString quotes the pattern and doubles any single quote, so
				// "O'K" becomes '%O''K%'.
				cursor = getActivity()
						.getContentResolver()
						.query(AppsStatusProvider.getContentUri(getActivity()),
								AppDownloadHelper.PROJECTION,
								"(" + buildWhereClause() + ")"
										+ " AND appname like " + DatabaseUtils.sqlEscapeString("%" + query + "%"),
								null, "appname COLLATE LOCALIZED ASC ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean isEmpty = cursor == null || cursor.getCount() <= 0;
		if (isEmpty) {
			showEmptyView();
		}
		return cursor;
	}

	@Override
	protected void refresh() {
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void showPopupMenu(View anchor, final String packageName) {
		PopupMenu popup = new PopupMenu(getActivity(), anchor);
		MenuInflater menuInflater = popup.getMenuInflater();
		menuInflater.inflate(R.menu.myapps_popup, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupItemClickListener(this, packageName));
		popup.show();
	}

	/**
	 * Dialog used below Honeycomb. The position of each entry in myapps_list_options must match
	 * the indexes that OptionClickListener checks.
	 */
	public final void showOptionsDialog(final String packageName, String title) {
		CharSequence[] items = getResources().getTextArray(
				R.array.myapps_list_options);

		new ThemedAlertDialogBuilder(getActivity())
				.setTitle(title)
				.setCancelable(true)
				.setItems(items,new OptionClickListener(this, packageName)).show();
	}

	// Installed apps, excluding common system and preinstalled packages
	private static final String buildWhereClause() {
		// A row is kept when its status is 600 or 500, or when bds is 500 and its status is 100 or
		// 200. The package must also not be in the fixed exclusion list below.
		StringBuffer where = new StringBuffer();

		where.append("(status='600' OR status='500'" + " OR (bds='500' AND (status='100' OR status='200'))" + ")");
		where.append(" AND package NOT IN ("
				+"'com.android.browser',"
				+" 'com.android.calculator2',"
				+" 'com.android.calendar',"
				+" 'com.google.android.carhome',"
				+" 'com.android.deskclock',"
				+" 'com.android.contacts', 'com.android.development', 'com.android.providers.downloads.ui',"
				+" 'com.bel.android.dspmanager',"
				+" 'org.openintents.cmfilemanager',"
				+" 'com.android.fm',"
				+" 'com.cooliris.media', 'com.android.vending', 'com.android.mms',"
				+" 'com.android.music', 'com.google.android.apps.genie.geniewidget', 'com.android.settings', 'com.android.stk',"
				+" 'com.android.soundrecorder',"
				+" 'com.android.spare_parts',"
				+" 'jackpal.androidterm2',"
				+" 'com.tmobile.themechooser',"
				+" 'net.cactii.flash2',"
				+" 'com.android.voicedialer',"
				+" 'com.google.android.videoeditor',"
				+" 'com.google.android.browser', 'com.google.android.deskclock',"
				+" 'com.google.android.email', 'com.google.android.gallery3d',"
				+" 'com.android.camera',"
				+" 'com.android.customlocale',"
				+" 'com.android.email',"
				+" 'com.android.speechrecorder',"
				+" 'com.android.gallery'" + ")");
		return where.toString();
	}

	public final void hideKeyboard(View view) {
		if (isAdded()) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// The view gives the window token; a null view or a missing service skips the call.
			if (imm != null && view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	@Override
	protected void onRetry(int flag) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Dropping the adapter here stops search edits from querying after the view is gone.
		this.listAdapter = null;

		if (this.listView != null)
			hideKeyboard(this.listView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
