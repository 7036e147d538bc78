package me.beldavia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.fragment.HomeFragment;
import com.talrivio.android.fragment.NoNetworkFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	@BeforeClass
	public static void startServer() {
		AppStart.serve();
	}

	@Test
	public void withoutNetworkMainShowsTheOfflinePageUntilANetworkComes() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = AppStart.main();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag(NoNetworkFragment.class.getName()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_nonetwork_reminder).getVisibility());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
		assertEquals(View.GONE, main.findViewById(R.id.home_nonetwork_reminder).getVisibility());
	}
}
