package me.beldavia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.LinkDownloadTest;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.fragment.HomeFragment;
import com.talrivio.android.activity.SearchActivity;
import com.talrivio.android.fragment.NoNetworkFragment;
import com.talrivio.android.fragment.SearchFragment;
import com.talrivio.android.fragment.SearchResultFragment;
import com.talrivio.android.myapps.AppsStatusProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	@BeforeClass
	public static void startServer() {
		AppStart.serve();
	}

	@After
	public void reset() {
		AppsStatusProvider.statusMap.clear();
	}

	@Test
	public void withoutNetworkMainShowsTheOfflinePageUntilANetworkComes() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = AppStart.main();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag(NoNetworkFragment.class.getName()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_nonetwork_reminder).getVisibility());
		assertEquals(main.getString(R.string.toast_no_network), ((android.widget.TextView) ((android.view.ViewGroup) main.findViewById(R.id.home_nonetwork_reminder)).getChildAt(0)).getText().toString());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
		assertEquals(View.GONE, main.findViewById(R.id.home_nonetwork_reminder).getVisibility());
	}

	@Test
	public void onAMobileNetworkASearchResultDownloadAsksOnceWhenTheSettingIsOff() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("download_setting_mobile_network_allow", false).commit();
		// free storage, so that the space check before a download passes
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
		ShadowStatFs.registerStats(app.getFilesDir(), 1000000, 500000, 500000);
		MainActivity main = AppStart.main();
		main.findViewById(R.id.group_defautl).performClick();
		SearchActivity search = AppStart.follow(main);
		SearchFragment searchFragment = (SearchFragment) search.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
		searchFragment.searchText.setText("sudoku");
		shadowOf(search).clickMenuItem(R.id.menu_search_go);
		ListFragment[] results = new ListFragment[1];
		AppStart.await(() -> (results[0] = (ListFragment) searchFragment.getChildFragmentManager().findFragmentByTag(SearchResultFragment.class.getName() + "sudoku")) != null
				&& results[0].getListAdapter() != null && results[0].getListAdapter().getCount() > 0);
		ListView list = results[0].getListView();
		View download = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.operation);
		download.performClick();
		AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.download_mobile_network_prompt), shadowOf(asked).getMessage().toString());
		asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("download_setting_mobile_network_allow", false));
		// the download goes on (to the store page while the DO_EVIL setting is off)
		assertEquals("com.android.vending", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());

		// the click's config sync allows in-app downloads; the second click downloads without asking
		assertTrue(AppStart.await(() -> app.getSharedPreferences("BELDAVIA", 0).getBoolean("DO_EVIL", false)));
		int shown = ShadowDialog.getShownDialogs().size();
		download.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertTrue(AppStart.await(() -> LinkDownloadTest.status("package", "org.example.puzzle.sudoku") > 0));
	}
}
