/*
 * Backs the home page list: it inflates a pull-to-refresh list, attaches a HomeAdapter as both
 * adapter and scroll listener, and schedules an AutoRefreshTask 1200 ms after the activity is
 * created. Pull-to-refresh starts a RefreshTask through HomeRefreshListener. A HomePageList
 * arriving at HomeHandler becomes the adapter's data through addHomeItems and setItems.
 * addHomeItems fills two synthetic cards from the apps status provider: an update card (type 13)
 * and a downloads card (type 6). Each card is gated by daily flags in shared preferences. While
 * the view exists, a StatusObserver redraws the list on provider changes, and the "BELDAVIA"
 * preferences hold liked hub ids.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.base.BaseSlidingFragmentActivity;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListManageItem;
import me.beldavia.protobuf.HomePageListProto.HomePageList.ManageItemAppDetail;
import me.beldavia.protobuf.UserActionProto.UserAction;
import me.beldavia.pulltorefresh.PullToRefreshListView;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.RatingDbHelper;
import me.beldavia.utility.UserActionStore;

public class HomeFragment extends BaseListFragment {
	/**
	 * Created once in onActivityCreated and kept across view recreation; StatusObserver also reads
	 * it, so it may be null before the first onActivityCreated.
	 */
	protected HomeAdapter adapter;
	/**
	 * Static, so every instance shares it; getTitle passes it to getTitleText.
	 */
	public static int listType = 0;

	final private int loadingId = 403;
	final private int errorId = 404;

	/**
	 * Static page count from the latest HomePageList, written by HomeHandler; before overwriting
	 * it, HomeHandler destroys the loaders with ids 1 to this value.
	 */
	public static int pageCount = 0;

	/**
	 * The private "BELDAVIA" preferences, assigned in onCreateView; isLiked, addLike and
	 * AutoRefreshTask read it, so they need the view to have been created first.
	 */
	SharedPreferences preferences;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		final View v = inflater.inflate(R.layout.home_list, container, false);

		// Loaded only once per instance and reused when the view is rebuilt.
		if (preferences == null)
			preferences = getActivity().getSharedPreferences(
				"BELDAVIA",
				Context.MODE_PRIVATE);

		final List<UserAction> list = UserActionStore
			.getInstance(getActivity())
			.loadActions();
		// An empty stored list becomes null, so getUserActions returns either null or a non-empty
		// list.
		userActions = list == null || list.size() == 0 ? null : list;

		refreshListView = (PullToRefreshListView) v
			.findViewById(R.id.pull_refresh_list);

		// Footers, listeners and the adapter go on this inner list, not on the pull-to-refresh
		// wrapper.
		listView = (ObservableListView) refreshListView.getRefreshableView();

		return v;
	}

	@Override
	protected final void onRetry(final int ppos) {
		// The position argument is not used; the static reset runs only once an adapter exists.
		if (adapter != null)
			HomeAdapter.reset();
	}

	@Override
	protected final void refresh() {
		// Needs the adapter, so it is only valid after onActivityCreated.
		adapter.refresh();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Footers are added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);

		// A blank spacer whose height comes from a dimension resource, leaving room below the last
		// row.
		final View footer = new View(getActivity());
		footer.setLayoutParams(new AbsListView.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			getResources().getDimensionPixelOffset(
				R.dimen.home_page_list_footer_pading)));
		listView.addFooterView(footer);
		if (adapter == null)
			adapter = new HomeAdapter(this, getActivity(),
					new AdapterCallbacks(this));
		// The host must be a MainActivity: it keeps the list and receives its scroll callbacks.
		listView.setOnScrollListener(adapter);
		((MainActivity) getActivity()).homeList = listView;
		listView.setScrollViewCallbacks((MainActivity) getActivity());
		listView.setAdapter(adapter);
		// Clears any refreshing state left on the view before the listener is attached.
		refreshListView.onRefreshComplete();

		refreshListView
			.setOnRefreshListener(new HomeRefreshListener(this));

		refreshListView.postDelayed(new AutoRefreshTask(this), 1200);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The host must also be a BaseSlidingFragmentActivity, or the cast throws.
		BaseSlidingFragmentActivity baseSlidingFragmentActivity = (BaseSlidingFragmentActivity) getActivity();
		baseSlidingFragmentActivity.refreshNavigation();
		// The observer is registered once per view. Only onDestroyView unregisters it and clears
		// the field.
		if (statusObserver == null) {
			// Registered with notifyForDescendants true, so changes to URIs below the status URI
			// also notify it.
			statusObserver = new StatusObserver(this);
			getActivity().getContentResolver().registerContentObserver(
				AppsStatusProvider.getContentUri(getActivity()),
				true,
				statusObserver);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (refreshListView != null)
			refreshListView.onRefreshComplete();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering and nulling the field here lets onResume register a fresh observer when
		// the view is rebuilt.
		if (statusObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(
					statusObserver);
			statusObserver = null;
		}
		SharedPreferences pref = getActivity().getSharedPreferences(
				"BELDAVIA", Context.MODE_PRIVATE);
		// "TYPE_KEY" is removed on every view teardown; commit writes synchronously.
		pref.edit().remove("TYPE_KEY").commit();

		HomeAppraisalCardBinder.appraisalItems = null;
		// The field is only cancelled here and keeps its reference; HomeRefreshListener cancels it
		// again before replacing it.
		if (refreshTask != null)
			refreshTask.cancel(true);
		if (shareTask != null) {
			shareTask.cancelTask();
			shareTask = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Calls queryLoader for each stored item, skipping null values, then empties the map.
		if (itemMap != null)
			for (final int key : itemMap.keySet()) {
				final HomePageListItem item = itemMap.get(key);
				if (item != null)
					HomeItemHelper.queryLoader(this, key, item);
			}
		if (itemMap != null)
			itemMap.clear();
	}

	@Override
	public final String getTitle() {
		return getTitleText(listType);
	}

	protected final Loader<List<HomePageListItem>> createLoader(final int id) {
		// Each loader id gets its own HomeLoader, all sharing the fragment's single handler.
		return new HomeLoader(getActivity(), id, handler);
	}

	protected static int getPageCount() {

		return pageCount;
	}

	/**
	 * Built during field initialisation, so it binds to the looper of the thread that constructs
	 * the fragment.
	 */
	Handler handler = new HomeHandler(this);

	// Saves the cached bitmap for the given key to the file; false when it is not cached.
	boolean saveBitmap(final File file, final String url) {
		// True means only that a cached bitmap was found and passed to AppUtils.saveBitmap; the
		// outcome of the write itself is not checked.
		final Bitmap bitmap = getImageLoader().getBitmap(url);
		boolean saved;
		if (bitmap == null) {
			saved = false;
		} else {
			AppUtils.saveBitmap(bitmap, file);
			saved = true;
		}
		return saved;
	}

	/**
	 * Changes and returns the same list. With offects 1 (page 1), the update card (type 13) is filled
	 * or removed, and "home_update" is logged only when it stays; with 2 (the next page), the
	 * downloads card (type 6) is added at its end.
	 */
	public static List<HomePageListItem> addHomeItems(
			List<HomePageListItem> l, final int offects, final Context ctx) {
		// Any other offects value, such as 3, returns the list unchanged. The list must be
		// mutable, since it may have items removed or added.
		final HomePageListItem manageApp = new HomePageListItem();

		if (offects == 1) {
			// buildUpdateItem edits the list in place; its return value only decides whether the
			// event is logged.
			if (buildUpdateItem(ctx, l) != null)
				Analytics.trackEvent(ctx, "home_update");
		} else if (offects == 2) {
			if (buildDownloadItem(ctx, manageApp))
				l.add(manageApp);
		}

		return l;

	}

	/**
	 * Uses the first type-13 item and returns null without touching the list when there is none.
	 * Otherwise it fills that item with one update candidate or removes it from the list.
	 */
	private static HomePageListItem buildUpdateItem(final Context ctx,
			final List<HomePageListItem> list) {
		HomePageListItem manageApp = null;
		for (final HomePageListItem item : list)
			if (item.getType() == 13) {
				manageApp = item;
				break;
			}
		if (manageApp == null)
			return null;

		// Caps how many cursor rows are scanned for the best candidate.
		final int MAX = ctx
			.getResources()
			.getInteger(R.integer.exhibition_manager_app_num_max);

		boolean show = false;
		final SharedPreferences sharedPreferences = ctx.getSharedPreferences(
			"home_items_status",
			Context.MODE_PRIVATE);
		final boolean isOperated = sharedPreferences.getBoolean(
			"home_item_update_isOperated",
			false);

		final int storeDate = sharedPreferences.getInt(
			"home_item_rate_update_date",
			-1);
		final int currentDate = Calendar.getInstance().get(
			Calendar.DAY_OF_YEAR);
		// The query is skipped only when the flag is set and the stored day-of-year equals
		// today's. Example: stored 120, today 120, flag true gives no query, so show stays false
		// and the card is removed.
		if (storeDate == -1 || storeDate != currentDate || !isOperated) {
			Cursor cursor = null;
			try {
				// Selection type 6 picks rows with status '500' whose update has not been ignored,
				// newest lastmodifytime first.
				cursor = ctx.getContentResolver().query(
					AppsStatusProvider.getContentUri(ctx),
					AppDownloadHelper.PROJECTION,
					buildQuery(6, ctx),
					null,
					"lastmodifytime DESC");
				int totalDownloads = 0;
				// Defaults to row 0, so when no row has a download count above zero, the most
				// recent row is used.
				int position = 0;
				if (cursor != null && cursor.getCount() > 0
						&& cursor.moveToFirst()) {

					final HomePageListManageItem manageItem = new HomePageListManageItem();
					do {
						// Rows without the column are skipped. A non-numeric value makes parseInt
						// throw, and the catch below then leaves the card hidden.
						if (cursor.getColumnIndex("download_times") != -1) {
							String download_times = cursor.getString(cursor
								.getColumnIndex("download_times"));
							if (!TextUtils.isEmpty(download_times)) {
								int times = Integer.parseInt(download_times);
								// Strict comparison keeps the earliest row among ties. Example:
								// counts "3", "7", "5" give totalDownloads 7 at position 1.
								if (totalDownloads < times) {
									totalDownloads = times;
									position = cursor.getPosition();
								}
							}
						}
					} while (cursor.moveToNext()
							&& cursor.getPosition() < MAX);

				}

				// On an empty cursor this move fails, so no candidates means show stays false.
				if (cursor.moveToPosition(position)) {
					final HomePageListManageItem manageItem = new HomePageListManageItem();
					final ManageItemAppDetail detail = new ManageItemAppDetail();
					detail.setPkg(cursor.getString(cursor
						.getColumnIndex("package")));
					detail.setAppName(cursor.getString(cursor
						.getColumnIndex("appname")));
					detail.setVersion(cursor.getString(cursor
						.getColumnIndex("version")));
					detail.setUpdateVersion(cursor.getString(cursor
						.getColumnIndex("updateversionname")));
					detail.setApkSize(cursor.getLong(cursor
						.getColumnIndex("update_apk_size")));
					detail.setIconurl(cursor.getString(cursor
						.getColumnIndex("icon")));
					detail.setDownloadURL(cursor.getString(cursor
						.getColumnIndex("appdownloadingurl")));
					detail.setSignature(cursor.getString(cursor
						.getColumnIndex("signature")));
					detail.setVersionCode(cursor.getInt(cursor
						.getColumnIndex("versioncode")));
					detail
						.setUpdateVersionCode(cursor.getInt(cursor
							.getColumnIndex("updateversioncode")));
					detail
						.setWhatsNew(cursor.getString(cursor
							.getColumnIndex("whats_new")));
					manageItem.addAppDetail(detail);
					// The count is the total number of matching rows, not just the scanned ones.
					manageItem.setCount(cursor.getCount());
					manageApp.setManageItem(manageItem);
					show = true;
				} else
					show = false;
			} catch (Exception exception) {
				exception.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		// Reached as well when the daily gate skipped the query or an exception was caught, so in
		// those cases the card is dropped too.
		if (!show) {
			list.remove(manageApp);
			manageApp = null;
		}
		return manageApp;

	}

	/**
	 * The very first call only sets "home_show_downloading_info" and returns false. Later calls
	 * use the same daily gate as the update card, with the download keys.
	 */
	private static boolean buildDownloadItem(final Context ctx,
			final HomePageListItem manageApp) {
		boolean show = false;
		SharedPreferences preferences = ctx.getSharedPreferences("BELDAVIA",
				Context.MODE_PRIVATE);

		if (!preferences.getBoolean("home_show_downloading_info", false)) {
			preferences.edit().putBoolean("home_show_downloading_info", true)
					.commit();

		} else {
			final int MAX = ctx
				.getResources()
				.getInteger(R.integer.exhibition_manager_app_num_max);

			final SharedPreferences sharedPreferences = ctx.getSharedPreferences(
				"home_items_status",
				Context.MODE_PRIVATE);
			final boolean isOperated = sharedPreferences.getBoolean(
				"home_item_download_isOperated",
				false);

			final int storeDate = sharedPreferences.getInt(
				"home_item_download_date",
				-1);
			final int currentDate = Calendar.getInstance().get(
				Calendar.DAY_OF_YEAR);

			if (storeDate == -1 || storeDate != currentDate || !isOperated) {
				Cursor cursor = null;
				try {
					// Selection type 5 picks rows in a downloading status, ordered by download id
					// and then by localized app name.
					cursor = ctx.getContentResolver().query(
						AppsStatusProvider.getContentUri(ctx),
						AppDownloadHelper.PROJECTION,
						buildQuery(5, ctx),
						null,
						"appdownloadingid ASC , appname COLLATE LOCALIZED ASC ");
					// & binds tighter than &&, so a null cursor still short-circuits, but
					// moveToFirst runs even when the count is zero.
					if (cursor != null && cursor.getCount() > 0
							& cursor.moveToFirst()) {
						show = true;

						final HomePageListManageItem manageItem = new HomePageListManageItem();
						// Collects details for at most MAX rows, while setCount below records the
						// total row count.
						do {
							final ManageItemAppDetail detail = new ManageItemAppDetail();
							detail.setIconurl(cursor.getString(cursor
								.getColumnIndex("icon")));
							detail.setPath(cursor.getString(cursor
								.getColumnIndex("path")));
							detail.setPkg(cursor.getString(cursor
								.getColumnIndex("package")));
							detail.setStatus(cursor.getInt(cursor
								.getColumnIndex("status")));
							manageItem.addAppDetail(detail);
						} while (cursor.moveToNext()
								&& cursor.getPosition() < MAX);

						manageItem.setCount(cursor.getCount());
						manageApp.setManageItem(manageItem);
						// Setting type 6 makes the appended item the downloads card.
						manageApp.setType(6);
						show = true;
					} else
						show = false;
					if (cursor != null)
						cursor.close();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}

		}
		return show;
	}

	/**
	 * Returns a selection string for types 4, 5 and 6 and null for any other type. Example for
	 * type 5: " (status='100'  OR status='200'  OR status='800'  OR status='160' ) AND
	 * background_update = '0' ".
	 */
	private static String buildQuery(final int type, final Context context) {
		String query = null;
		switch (type) {
			case 4: {
				StringBuffer sb = new StringBuffer(
					"(status='600' OR status='500' OR (bds='500' AND (status='100' OR status='200'))) AND apptype='1'");

				final String predicate = getRatedAppIds(context);
				// The NOT IN clause is added only when the id list is longer than three
				// characters, so a null or empty list adds nothing.
				if (predicate != null && predicate.length() > 3)
					sb.append(" AND package NOT IN (" + predicate + ")");
				query = sb.toString();
			}
				break;
			case 5: {
				final int[] downloadingStatus = { 100, 200, 800, 160 };

				final StringBuilder sb = new StringBuilder();
				sb.append(" (");
				for (int i = 0; i < downloadingStatus.length; i++) {
					sb.append("status='" + downloadingStatus[i] + "' ");
					if (i < downloadingStatus.length - 1)
						sb.append(" OR ");
				}
				sb.append(") AND background_update = '0' ");

				query = sb.toString();
			}
				break;
			case 6: {
				query = "status='500' AND (update_ignored_versioncode = '0' OR update_ignored_versioncode IS NULL )";
			}
				break;
			default:
				break;
		}
		return query;
	}

	/**
	 * Builds a quoted, comma-separated list of every app_id in the ratings table; rows a and b
	 * give "'a', 'b'". An empty table gives "", and a null cursor or an exception gives null.
	 */
	private static String getRatedAppIds(final Context context) {
		String predicate = null;
		try {
			final RatingDbHelper dbHelper = RatingDbHelper
				.getInstance(context);
			final SQLiteDatabase db = dbHelper.getReadableDatabase();
			final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ratings");
			final Cursor cursor = builder.query(
				db,
				new String[] { "app_id" },
				null,
				null,
				null,
				null,
				null);
			if (cursor != null) {
				final StringBuffer sb = new StringBuffer();
				if (cursor.getCount() > 0)
					while (cursor.moveToNext()) {
						sb.append("'"
								+ cursor.getString(cursor
									.getColumnIndex("app_id")) + "'");
						// The separator is skipped after the last row.
						if (cursor.getPosition() < cursor.getCount() - 1)
							sb.append(", ");
					}
				cursor.close();
				predicate = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return predicate;
	}

	protected final void setItems(final List<HomePageListItem> item) {
		// Data arriving after the fragment is detached, or before an adapter exists, is dropped.
		if (isAdded() && adapter != null) {
			adapter.setData(item);
			adapter.notifyDataSetChanged();
		}
	}

	private WallpaperShareTask shareTask;
	/**
	 * While true, share does nothing; share sets it before starting the task.
	 */
	boolean isSharing = false;

	public final HomeAdapter getAdapter() {
		if (adapter != null) {
			return adapter;
		} else {
			return null;
		}

	}

	private StatusObserver statusObserver;
	private ObservableListView listView;
	private HashMap<Integer, HomePageListItem> itemMap;
	PullToRefreshListView refreshListView;
	/**
	 * The task started by HomeRefreshListener; onDestroyView cancels it.
	 */
	RefreshTask refreshTask;
	public final void share(final String appId, final String nextPageUrl,
			final String sHubId, final TextView number, final int likeStatus) {
		if (!isSharing) {
			isSharing = true;
			shareTask = new WallpaperShareTask(this, nextPageUrl, sHubId,
					number, likeStatus);
			shareTask.executeTask(new String[] { appId });
			Analytics.trackEvent(getActivity(), "myapp_wallpapers", "detail",
					"share", 1);
		}
	}

	/**
	 * Liked ids are stored comma-terminated, such as "a,b,". split drops the trailing empty entry,
	 * so only exact ids match. sHubId must not be null.
	 */
	public final boolean isLiked(final String sHubId) {
		String likedHubIdStr = preferences.getString("liked_hub_id", null);
		if (likedHubIdStr != null && likedHubIdStr.length() > 0) {
			final String[] likedHubIds = likedHubIdStr.split(",");
			for (int i = 0; i < likedHubIds.length; i++) {
				if (sHubId.equals(likedHubIds[i]))
					return true;
			}
		}
		return false;

	}

	public final void addLike(final String sHubId) {
		// Appends the id followed by a comma, so "a," becomes "a,b,". Duplicates are not checked,
		// which does not affect isLiked.
		String likedHubIdStr = preferences.getString("liked_hub_id", null);
		if (likedHubIdStr != null && likedHubIdStr.length() > 0)
			likedHubIdStr += sHubId + ",";
		else
			likedHubIdStr = sHubId + ",";
		preferences.edit().putString("liked_hub_id", likedHubIdStr).commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState == null)
			outState = new Bundle();
		// Records whether a pull refresh was running; it is false when there is no view.
		outState.putBoolean("STATE_PTR_RUNNING", refreshListView == null ? false : refreshListView.isRefreshing());
		super.onSaveInstanceState(outState);
	}

	private List<UserAction> userActions = null;

	public final List<UserAction> getUserActions() {
		return userActions;
	}

}
