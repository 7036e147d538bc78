/*
 * Builds the side navigation drawer: onActivityCreated fills a NavigationMenuAdapter with eight
 * items, each carrying its own action, and attaches it to the ListView from onCreateView. Clicks
 * go through the static onMenuItemClick, which runs the clicked item's action with that row's
 * view. Update state lives in the static newVersionUrl, shared by all instances and filled from
 * findNewVersionUrl. Badge helpers set visibility from current state, then start a background task
 * to refresh it. The adapter and navigator exist only after onActivityCreated, so clicks and
 * openActivity depend on it having run.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.activity.MyAccountActivity;
import com.talrivio.android.activity.WebBrowserActivity;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseSlidingFragmentActivity;
import com.talrivio.android.base.AppActionHelper;

import me.beldavia.model.UpdateInfo;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.AppConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SideMenuFragment extends Fragment {

	/**
	 * Assigned in onActivityCreated and used by openActivity; null until then.
	 */
	AppActionHelper navigator;
	
	private ListView menuList;
	
	static int[] selectedIcons = new int[] {
		R.drawable.icon_home_select, R.drawable.icon_manage_select
	};
	
	static int[] headerBackgrounds = new int[] {
		R.drawable.slidemenu_head_icon_home_bg, R.drawable.slidemenu_head_icon_manage_bg
	};
	
	NavigationMenuAdapter adapter;

	private TextView badgeView; 
	boolean updateChecked = false;
	/**
	 * Drives the badge in showPendingCount, where zero or less hides it.
	 */
	int pendingCount = 0;

	/**
	 * Built with this fragment so update results can reach it.
	 */
	final Handler handler = new CheckUpdateHandler(this);

	// Accessors used by the menu's listener, handler and task classes.
	static String getNewVersion(SideMenuFragment fragment, Context context) {
		return fragment.findNewVersionUrl(context);
	}

	/**
	 * Uses the cached static value first; only when it is empty does it recompute, and if that
	 * also yields nothing it shows the "newest version" toast and stops. The page opened is the
	 * detailUrl of the stored UpdateInfo, passed under the "URL" extra, not the cached value.
	 */
	static void openUpdatePage(SideMenuFragment fragment, View view) {
		if (newVersionUrl == null || newVersionUrl.length() <= 0) {
			newVersionUrl = fragment.findNewVersionUrl(fragment.getActivity());
			if (newVersionUrl == null || newVersionUrl.length() == 0) {
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.Is_Newest_Version), Toast.LENGTH_SHORT).show();
				return;
			}
			// The view is shown only when the value was just found, not when it was already
			// cached.
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("URL", AppConfigManager.getInstance(fragment.getActivity()).getUpdateInfo().detailUrl);
		Intent intent = new Intent(fragment.getActivity(), WebBrowserActivity.class);
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}

	/**
	 * Does nothing once the fragment is detached. Items with enabled false leave the drawer open,
	 * which here applies to the update item.
	 */
	static void onMenuItemClick(SideMenuFragment fragment, AdapterView view, int position) {
		if (fragment.isAdded()) {
			NavigationMenuItem item = fragment.adapter.getItem(position);
			if (item.enabled && fragment.getActivity() instanceof BaseSlidingFragmentActivity) {
				((BaseSlidingFragmentActivity) fragment.getActivity()).closeDrawer();
			}
			if (item != null && item.action != null) {
				// Converts the adapter position to a visible child index, e.g. position 5 with
				// first visible position 3 gives child 2.
				item.action.perform(view.getChildAt(position - view.getFirstVisiblePosition()));
			}
			if (item.hint != null) {
				item.hint.length();
			}
		}
	}

	static boolean refreshPendingCount(SideMenuFragment fragment, TextView view) {
		return fragment.showPendingCount(view);
	}

	/**
	 * The return value reflects the cached state before UpdateCheckTask runs, so the badge may
	 * change when the task finishes.
	 */
	static boolean showUpdateBadge(SideMenuFragment fragment, TextView view) {
		boolean shown;
		if (newVersionUrl != null && newVersionUrl.length() > 0) {
			shown = true;
			view.setVisibility(View.VISIBLE);
			view.setText(R.string.slidingmenu_update_new);
		} else {
			view.setVisibility(View.GONE);
			shown = false;
		}
		new UpdateCheckTask(fragment, view).execute();
		return shown;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.side_navigation_menu, container, false);
		menuList = (ListView) view.findViewById(R.id.sn_list);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		navigator = AppActionHelper.forActivity(getActivity());
		
		// Saved state takes precedence over the "default" argument, so after recreation the index
		// stored by onSaveInstanceState is restored.
		int selected = 0;
		if (savedInstanceState == null) {
			Bundle args = getArguments();
			if (args != null) {
				selected = args.getInt("default", 0);
			}
		} else {
			selected = savedInstanceState.getInt("slidMenuSelectedItemIndex", 0);
		}

		// The order of the adds below sets positions 0 to 7, which both the click handler and the
		// selected index use.
		List<NavigationMenuItem> items = new ArrayList<NavigationMenuItem>();
		
		FragmentActivity context = getActivity();
		
		String title = getActivity().getString(R.string.home);
		NavigationMenuItem item1 = new NavigationMenuItem(title);
		item1.iconRes = R.drawable.icon_home_normal;
		item1.hint = "click_sliding_menu_home";
		item1.action = new HomeMenuAction(this);
		
		title = getActivity().getString(R.string.manage);
		NavigationMenuItem item2 = new NavigationMenuItem(title);
		item2.iconRes = R.drawable.icon_manage_normal;
		item2.hint = "click_sliding_menu_myapps";
		item2.action = new ManageMenuAction(this);
		item2.cornerRule = new MenuItemLongClickListener(this);

		title = getActivity().getString(R.string.setting);
		NavigationMenuItem item3 = new NavigationMenuItem(title);
		item3.hint = "click_sliding_menu_settings";
		item3.action = new SettingsMenuAction(this);

		title = getActivity().getString(R.string.my_account);
		NavigationMenuItem item4 = new NavigationMenuItem(title);
		item4.hint = "click_sliding_menu_my_acccout";
		item4.action = new AccountMenuAction(this);

		title = getActivity().getString(R.string.check_for_updates);
		NavigationMenuItem item5 = new NavigationMenuItem(title);
		// Shows the running version next to the update entry, e.g. "Current version" followed by
		// versionName.
		item5.description = getString(R.string.current_version) + AppConfig.versionName;
		item5.hint = "click_sliding_menu_check_update";
		// Keeps the drawer open when this item is clicked, per onMenuItemClick.
		item5.enabled =false;
		item5.action = new CheckUpdateMenuAction(this);
		item5.cornerRule = new UpdateItemLongClickListener(this);
		
		title = getActivity().getString(R.string.FeedBack);
		NavigationMenuItem item6 = new NavigationMenuItem(title);
		item6.hint = "click_sliding_menu_feedback";
		item6.action = new FeedbackMenuAction(this);
		
		title = getActivity().getString(R.string.share_1mobile);
		NavigationMenuItem item7 = new NavigationMenuItem(title);
		item7.hint = "click_sliding_menu_share_1mobile";
		item7.action = new ShareMenuAction(this);
		
		title = getActivity().getString(R.string.about_title);
		NavigationMenuItem item8 = new NavigationMenuItem(title);
		item8.hint = "click_sliding_menu_about_us";
		item8.action = new AboutMenuAction(this);
		
		items.add(item1);
		items.add(item2);
		items.add(item3);
		items.add(item4);
		items.add(item5);
		items.add(item6);
		items.add(item7);
		items.add(item8);
		
		adapter = new NavigationMenuAdapter(context, items, selected);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(new NavItemClickListener(this));
	}
	
	/**
	 * Uses the class name as the fragment tag; requires onActivityCreated to have set navigator.
	 */
	public final void openActivity(Class clazz) {
		navigator.showFragment(clazz, null, clazz.getName(), false, TransitionType.FADE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume shows the current count and starts another UpdateCountTask.
		if (badgeView != null) showPendingCount(badgeView);
	};
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves 0 when the adapter has not been built yet.
		outState.putInt("slidMenuSelectedItemIndex", adapter == null ? 0 : adapter.getSelectedIndex());
	}

	private boolean showPendingCount(TextView view) {
		boolean shown;
		if (pendingCount > 0) {
			view.setVisibility(View.VISIBLE);
			view.setText(String.valueOf(pendingCount));
			shown = true;
		} else {
			view.setVisibility(View.GONE);
			shown = false;
		}
		// Runs after the immediate update, so the shown value may be refreshed later.
		new UpdateCountTask(this, view).execute();
		return shown;
	}
	
	/**
	 * Static, so it is shared by every fragment instance and outlives a single fragment.
	 */
	static String newVersionUrl;
	/**
	 * Returns the new version's name, not a URL, and only when a newer package path is recorded
	 * and the file exists. Otherwise it returns null, as when there is no UpdateInfo, the download
	 * URL is empty, or the version code is not higher. Example: installed code 40 with stored code
	 * 41 and an existing file gives the name. Synchronized on the fragment instance.
	 */
	private synchronized String findNewVersionUrl(Context context) {

		UpdateInfo newVersion = AppConfigManager.getInstance(context).getUpdateInfo();
		if (newVersion == null || newVersion.downloadUrl == null || newVersion.downloadUrl.length() == 0) return null;

		int versionCode = AppUtils.getVersionCode(context);
		
		// only offered when the newer package has already been saved locally
		if (versionCode < newVersion.versionCode) {
			SharedPreferences sp = context.getSharedPreferences("BELDAVIA", 0);
			String path = sp.getString("NEW_VERSION_INSTALL_PATH", "");
			if (path.length() > 0) {
				File f = new File(path);
				if (f.exists()) {
					return newVersion.versionName;
				}
			}
		}
		
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode first; 100 opens the account screen only for request 8888, and
		// 110 shows the auth-failure toast.
		switch (resultCode) {
		case 100: {
			if (requestCode == 8888) {
				startActivity(new Intent(getActivity(), MyAccountActivity.class));
			}
			break;
		}

		// authentication failed
		case 110: {
			String text = getString(R.string.user_auth_fail);
			Toast.makeText(getActivity(), text,Toast.LENGTH_LONG).show();
			break;
		}
		
		default:
			break;
		}
	}

	public final void resetSelection() {
		// Returns the highlight to position 0, the home item.
		if (adapter != null) adapter.setSelectedIndex(0);
	}

}
