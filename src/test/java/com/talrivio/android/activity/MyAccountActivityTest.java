package com.talrivio.android.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;

import me.beldavia.sdk.PaymentSdk;
import me.beldavia.sdk.PaymentSdkTest;
import me.beldavia.sdk.PivotActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
	@Before
	public void serve() {
		AppStart.serve();
	}

	@Test
	public void drawerSignInShowsNameAndZeroBalance() throws Exception {
		MainActivity main = AppStart.main();
		ListView rows = (ListView) main.findViewById(R.id.sn_list);
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		PivotActivity login = AppStart.follow(main);
		PaymentSdkTest.submit("/topupapi/user_login/", "name=bob&password=wrong");
		assertFalse(PaymentSdk.isLoggedIn(main) || login.isFinishing());
		PaymentSdkTest.submit("/topupapi/user_login/", "name=bob&password=builder");
		PaymentSdkTest.returnResult(login, main);

		Activity account = AppStart.follow(main);
		TextView balance = (TextView) account.findViewById(R.id.balance);
		String zero = account.getString(R.string.account_balance) + " 0 " + account.getString(R.string.paymentsdk_mcoins);
		assertTrue(AppStart.await(() -> zero.equals(balance.getText().toString())));
		assertTrue(((TextView) account.findViewById(R.id.account)).getText().toString().endsWith(" bob"));
		for (int id : new int[] { R.id.recharge, R.id.recharge_history, R.id.usage_history })
			assertTrue(((TextView) account.findViewById(id)).getText().length() > 0 && account.findViewById(id).getWidth() > 0);
		account.findViewById(R.id.usage_history).performClick();
		assertTrue(AppStart.await(() -> account.findViewById(R.id.empty_text) != null && account.findViewById(R.id.empty_text).isShown()
				&& account.getString(R.string.usage_hostory_empty).equals(((TextView) account.findViewById(R.id.empty_text)).getText().toString())));
	}

	@Test
	public void usageHistoryWithTheServerUnreachableShowsTheErrorAndReloadLoadsIt() throws Exception {
		MainActivity main = AppStart.main();
		ListView rows = (ListView) main.findViewById(R.id.sn_list);
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		PivotActivity login = AppStart.follow(main);
		PaymentSdkTest.submit("/topupapi/user_login/", "name=bob&password=builder");
		PaymentSdkTest.returnResult(login, main);
		Activity account = AppStart.follow(main);
		System.setProperty("talrivio.server", "http://127.0.0.1:1");
		AppStart.touch(account.findViewById(R.id.usage_history));
		// the failure's text and Reload, not "No purchases yet"
		assertTrue(AppStart.await(() -> account.findViewById(R.id.load_failed_text) != null && account.findViewById(R.id.load_failed_text).isShown()));
		assertFalse(account.findViewById(R.id.empty_text).isShown());
		AppStart.serve();
		AppStart.touch(account.findViewById(R.id.btn_reload));
		assertTrue(AppStart.await(() -> account.findViewById(R.id.empty_text).isShown()
				&& account.getString(R.string.usage_hostory_empty).equals(((TextView) account.findViewById(R.id.empty_text)).getText().toString())));
		assertFalse(account.findViewById(R.id.load_failed_text).isShown());
	}
}
