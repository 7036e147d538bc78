package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;

import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.beldavia.protobuf.FeaturedProto.Featured;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	/** The row view of the first item of the activity's shown list that matches, once the list holds it. */
	public static View row(Activity activity, Predicate<Object> match) {
		ListView list = find(activity.getWindow().getDecorView(), ListView.class);
		ListAdapter rows = list.getAdapter();
		int[] p = {-1};
		assertTrue(AppStart.await(() -> {
			for (p[0] = 0; p[0] < rows.getCount(); p[0]++) if (match.test(rows.getItem(p[0]))) return true;
			return false;
		}));
		return rows.getView(p[0], null, list);
	}

	/** Matches the home card with this title. */
	public static Predicate<Object> card(String title) {
		return item -> item instanceof HomePageListItem && title.equals(((HomePageListItem) item).getTitle());
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.isShown()) return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void featuredWebLinkOpensThePageWhoseLinksWork() throws Exception {
		MainActivity main = AppStart.main();
		row(main, card("Welcome")).findViewById(R.id.image_fg).performClick();
		Activity featured = AppStart.follow(main);
		row(featured, item -> item instanceof List && ((Featured) ((List<?>) item).get(0)).getLinkType() == 16)
				.findViewById(R.id.image_fg_1).performClick();

		WebBrowserActivity browser = AppStart.follow(featured);
		WebView web = (WebView) browser.findViewById(R.id.webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(AppStart.server.baseUrl() + "/page?id=notes", url);
		// the page as loaded shows no Reload; a failed load shows it
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(!browser.findViewById(R.id.btn_reload).isShown());
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", url);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(browser.findViewById(R.id.btn_reload).isShown());
		// the page's first link, as the WebView hands it to its client when tapped
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next());
		assertTrue(link.find());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
		Intent details = AppStart.next(browser);
		assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
	}
}
