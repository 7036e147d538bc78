/*
 * Shows a paged list of app groups in which the user ticks apps and installs them all at once.
 * Rows come from OneKeyInstallLoader through OneKeyInstallAdapter. Each load and each reload preselects
 * eligible apps into the static selectedApps map, then posts to OneKeyInstallSelectionHandler, which refreshes
 * the selected count, the total size and the install button. Taps on items edit the same map, and
 * the install callback walks it to start downloads. The selection is kept across recreation as a
 * JSON string in the saved state, and it is cleared when the fragment is destroyed.
 */
package com.talrivio.android.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseActivity;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import me.beldavia.customview.CheckableImageView;
import me.beldavia.json.JsonException;
import me.beldavia.json.JsonObject;
import me.beldavia.layout.CheckableRelativeLayout;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.MustHaveProto;
import me.beldavia.utility.Analytics;

public class OneKeyInstallFragment extends BaseListFragment {

	protected OneKeyInstallAdapter adapter;

	/**
	 * Set by OneKeyInstallLoader from the request's page index and read by getTitle.
	 */
	static int pageIndex;
	/**
	 * Total page count reported to the adapter; the loader sets it to 0 when a response has no
	 * items.
	 */
	static int pages = 1;
	/**
	 * True when the selection was restored from saved state; selectAvailableApps then keeps only
	 * apps already in selectedApps instead of preselecting every eligible one.
	 */
	static boolean hasSavedSelection = false;

	private OneKeyInstallStatusObserver statusObserver;

	private int columnCount;
	private int screenWidth = 320;
	private int itemPadding = 0;

	int itemWidth;
	int itemHeight;
	int iconSize;
	private int listIconSize;

	/**
	 * Maps app id to APK size in bytes. It is static, so every instance and the listener, handler
	 * and loader classes share it; onDestroy empties it.
	 */
	public static ConcurrentHashMap<String, Integer> selectedApps = new ConcurrentHashMap<String, Integer>();
	TextView selectedCountView;
	TextView selectedSizeView;
	Button batchButton;

	/**
	 * Receives what 0 after a preselection pass, which means recompute and show the totals, or -1
	 * when there was nothing to select.
	 */
	Handler handler = new OneKeyInstallSelectionHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Resources res = getResources();
		screenWidth = res.getDisplayMetrics().widthPixels;
		columnCount = res.getInteger(R.integer.topic_home_item_num);
		itemPadding = res.getDimensionPixelSize(R.dimen.home_item_padding);
		int allHorizontalPadding = (columnCount + 1) * itemPadding;
		// Splits the screen width into equal columns, with padding on both outer edges and between
		// columns. For example, 720 px, 3 columns and 10 px padding give (720 - 40) / 3 = 226 px,
		// and integer division drops the remainder.
		itemWidth = (screenWidth - allHorizontalPadding) / columnCount;
		iconSize = res.getDimensionPixelSize(R.dimen.category_item_app_icon_size);
		listIconSize = res.getDimensionPixelSize(R.dimen.app_list_icon_size);
		int imageMargin = res.getDimensionPixelSize(R.dimen.topic_details_item_related_icon_margin_top);
		// Card height is the icon plus its top and bottom margin, plus an extra amount for the
		// text rows.
		itemHeight = iconSize + imageMargin * 2 + res.getDimensionPixelSize(R.dimen.one_key_install_item_height_plus);

		if (savedInstanceState != null) {
			String s = savedInstanceState.getString("MUST_HAVE_SELECTED");
			// Any saved string switches preselection to restore mode, even one that records no
			// apps.
			if (s != null) {
				hasSavedSelection = true;
			}

			// A string that does not parse is ignored, and the map stays as it was.
			try {
				JsonObject json = new JsonObject(s);

				for (Iterator<String> iterator = json.keys(); iterator.hasNext();) {
					String key = iterator.next();

					int value = json.getInt(key);
					selectedApps.put(key, value);
				}
			} catch (JsonException e) {
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The view returned by the base class is replaced by this layout, which holds the
		// selection summary, the close area and the install button.
		view = inflater.inflate(R.layout.one_key_install_list, container, false);

		selectedCountView = (TextView) view.findViewById(R.id.selected_count);
		selectedSizeView = (TextView) view.findViewById(R.id.selected_total_size);
		RelativeLayout closeView = (RelativeLayout) view.findViewById(R.id.group_close);
		closeView.setOnClickListener(new CloseClickListener(this));

		batchButton = (Button) view.findViewById(R.id.batch);
		// The button starts disabled; OneKeyInstallSelectionHandler and OneKeyItemClickListener enable it once at
		// least one app is selected.
		batchButton.setEnabled(false);
		batchButton.setClickable(false);
		batchButton.setOnClickListener(new OneKeyBatchInstallClickListener(this));

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ListView listView = this.getListView();
		listView.setDivider(null);

		// The footer is added before setListAdapter, which older ListView versions require.
		listView.addFooterView(footerView);

		// An adapter kept from an earlier view keeps its items and only takes the current column
		// count. A new one gets ReloadTask as its load listener and the shared handler for loader
		// messages.
		if (adapter == null) {
			ReloadTask reloadTask = new ReloadTask(this);
			adapter = new OneKeyInstallAdapter(this, getActivity(), columnCount, reloadTask, handler);
		} else {
			adapter.setColumns(columnCount);
		}
		adapter.setPadding(itemPadding, itemPadding, itemPadding);
		adapter.setItemSpacing(itemPadding);
		listView.setOnScrollListener(adapter);
		setListAdapter(adapter);

		// A new observer is made for each view because onDestroyView unregisters and drops the
		// previous one; onResume registers it.
		statusObserver = new OneKeyInstallStatusObserver(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackPage(getActivity(), "must_have_up");
	}

	@Override
	public void onResume() {
		super.onResume();

		setLoading(false);

		// Watches the app-status content URI and its descendants, so rows rebind when an app's
		// state changes.
		if (statusObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(statusObserver);
			getActivity().getContentResolver().registerContentObserver(AppsStatusProvider.getContentUri(getActivity()), true, statusObserver);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.removeItem(R.id.menu_settings);
		menu.removeItem(R.id.menu_share_1mobile);
		menu.removeItem(R.id.menu_search);
		menu.removeItem(R.id.menu_help);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (statusObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(statusObserver);
			statusObserver = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clearing the static selection here stops the next instance from inheriting this one's
		// ticks.
		selectedApps.clear();
		hasSavedSelection = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState == null) {
			outState = new Bundle();
		}

		// The map is written as a JSON object of app id to size under MUST_HAVE_SELECTED, the key
		// that onCreate reads back.
		JsonObject json = new JsonObject(selectedApps);

		outState.putString("MUST_HAVE_SELECTED", json.toString());
	}

	/**
	 * Flattens each group into one header entry (type 0) followed by one entry per app (type 1).
	 * For example, two groups of three apps give eight entries. Returns null, not an empty list,
	 * for null or empty input.
	 */
	protected static List<MustHaveItem> toListEntries(List<MustHaveProto.MustHave.MustHaveItem> items) {
		List<MustHaveItem> result = null;
		if (items != null && items.size() > 0) {
			result = new ArrayList<MustHaveItem>();
			for (MustHaveProto.MustHave.MustHaveItem p : items) {
				MustHaveItem item = new MustHaveItem();
				// group header
				item.type = 0;
				item.title = p.getTitle();
				item.summary = p.getSummary();

				result.add(item);

				List<AppDetailsProto.AppDetails> apps = p.getAppList();
				if (apps != null && apps.size() > 0) {
					for (AppDetailsProto.AppDetails app : apps) {
						MustHaveItem appItem = new MustHaveItem();
						// app entry
						appItem.type = 1;
						appItem.details = app;
						result.add(appItem);
					}
				}
			}
		}
		return result;
	}

	public final void startDownload(String title, String productID, String downloadURL,
							  String iconURL, String versionName, int versionCode, String signature) {
		actionHelper.startDownloadSimple(title, productID, downloadURL, iconURL, versionName, versionCode, signature, true, false);
	}

	@Override
	public final String getTitle(){
		// The title comes from the page index that the last load stored.
		return getTitleText(OneKeyInstallFragment.pageIndex);
	}

	@Override
	protected final void onRetry(int columns) {
		if (adapter != null) {
			adapter.resetCache();
		}
	}

	@Override
	protected final void refresh() {
		adapter.reload();
	}

	/**
	 * Loads the icon at the list icon size, and is skipped once the fragment is detached, when
	 * getActivity would return null.
	 */
	public final void loadIcon(ImageView imageView, String iconUrl) {
		int width = listIconSize;
		int height = listIconSize;
		if (isAdded()) {
			getImageLoader().displayImage(iconUrl, imageView, width, height);
		}
	}

	/**
	 * selectedInfo[1] holds bytes, shown as megabytes with one decimal in the default locale. For
	 * example, 3145728 becomes 3.0MB.
	 */
	static void showSelectedInfo(OneKeyInstallFragment fragment, int[] selectedInfo) {
		fragment.selectedCountView.setText(String.valueOf(selectedInfo[0]));

		Float sizeInMb = Float.valueOf(selectedInfo[1]) / 1024.0F / 1024.0F;
		String size = String.format(Locale.getDefault(), "%.1f", sizeInMb);
		fragment.selectedSizeView.setText(size + "MB");
	}

	// Preselects every app that is not installed or being downloaded
	static void selectAvailableApps(List<MustHaveItem> items, Handler handler) {
		if (items != null && items.size() > 0) {
			for (MustHaveItem appItem : items) {
				// Skips nulls, full-row entries and entries without app details, such as group
				// headers.
				if (appItem == null || appItem.isFullRow() || appItem.details == null) {
					continue;
				}
				AppDetailsProto.AppDetails app = appItem.details;
				// An app with no entry in the status map counts as status -1.
				Integer status = AppsStatusProvider.statusMap.get(app.getId());
				if (status == null) {
					status = -1;
				}

				// Only statuses -1, 500 and 700 are eligible. Without a saved selection, every
				// eligible app is added. With one, only apps already in the map are put again,
				// which refreshes their size but adds none.
				if ((status == -1 || status == 500 || status == 700)
						&& (!hasSavedSelection || selectedApps.containsKey(app.getId()))) {
					selectedApps.put(app.getId(), Integer.valueOf(app.getApkSizeRaw()));
				}
			}

			// Message 0 makes the handler recompute the totals. Message -1 is sent when there were
			// no items; it leaves the totals at zero and disables the install button.
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	static void bindAppStatus(CheckableRelativeLayout itemLayout, CheckableImageView selectedBox, TextView sizeView,
							  AppDetailsProto.AppDetails app) {
		if (app != null) {
			Integer status = AppsStatusProvider.statusMap.get(app.getId());

			// A missing status is treated as -1 and falls to default, so apps with no recorded
			// state can be selected.
			switch (status == null ? -1 : status) {
				case 100:
				case 130:
				case 140:
				case 180:
				case 190:
				case 200:
				case 210:
				case 220:
				case 300:
				case 800:
					// These statuses and 600 continue to the disabled styling below. For these,
					// the size text keeps the APK size; 600 replaces it with the installed label.
					break;
				case 600:
					sizeView.setText(R.string.installed);
					break;
				default:
					// Selectable apps are enabled and their check mirrors selectedApps. The early
					// return skips the disabled styling.
					itemLayout.setEnabled(true);
					itemLayout.setClickable(true);
					itemLayout.setChecked(selectedApps.containsKey(app.getId()));
					itemLayout.setBackgroundResource(R.drawable.card_bg);

					selectedBox.setVisibility(View.VISIBLE);
					return;
			}
			itemLayout.setEnabled(false);
			itemLayout.setClickable(false);
			itemLayout.setChecked(false);
			itemLayout.setBackgroundResource(R.drawable.list_pressed_holo_dark);

			selectedBox.setVisibility(View.GONE);
		}
	}

	// [0]: number of selected apps, [1]: total size in bytes
	static int[] getSelectedInfo() {
		// Both slots stay 0 when nothing is selected.
		int[] selectedInfo = new int[2];
		if (selectedApps != null) {
			Collection<Integer> selected = selectedApps.values();
			selectedInfo[0] = selected.size();

			int sum = 0;
			for (Integer selectedItem : selected) {
				sum = selectedItem.intValue() + sum;
			}
			selectedInfo[1] = sum;
		}
		return selectedInfo;
	}
}
