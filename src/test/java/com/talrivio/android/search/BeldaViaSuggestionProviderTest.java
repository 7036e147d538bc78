package com.talrivio.android.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.provider.SearchRecentSuggestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeldaViaSuggestionProviderTest {

	@Test
	public void savedQueryIsSuggestedForItsPrefix() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// as SearchResultFragment saves each query
		new SearchRecentSuggestions(app, BeldaViaSuggestionProvider.getAuthority(), 1).saveRecentQuery("chess", null);
		new SearchRecentSuggestions(app, BeldaViaSuggestionProvider.getAuthority(), 1).saveRecentQuery("maps", null);
		// saveRecentQuery writes on a worker thread
		Cursor cursor = new SuggestionAdapter(app).runQueryOnBackgroundThread("");
		for (int i = 0; i < 100 && cursor.getCount() < 2; i++) {
			Thread.sleep(20);
			cursor = new SuggestionAdapter(app).runQueryOnBackgroundThread("");
		}
		cursor = new SuggestionAdapter(app).runQueryOnBackgroundThread("che");
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(1, cursor.getInt(BeldaViaSuggestionProvider.TYPE_COLUMN_INDEX));
		assertEquals("chess", cursor.getString(BeldaViaSuggestionProvider.TEXT_COLUMN_INDEX));
	}
}
