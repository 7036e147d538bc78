/*
 * Shows screenshots in a ViewPager, one ScreenShotFragment per http or https URL from the
 * "SCREENSHOT_LIST" extra, and mirrors the current page in a PageControlView. The first page shown
 * follows the "INDEX" extra, mapped onto the filtered list. The activity finishes at once when
 * there is no intent, no list, or no usable URL. The shared ImageLoader is paused and resumed with
 * the activity, then stopped and its memory cache cleared on destroy.
 */
package com.talrivio.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivio.android.fragment.ScreenShotFragment;

import java.util.ArrayList;

import me.beldavia.customview.PageControlView;

public class ScreenShotActivity extends FragmentActivity {
    protected ViewPager pager;

    protected ScreenShotPagerAdapter adapter;

    public ProgressBar loadingProgress;

    private ArrayList<String> screenshotUrls;

    PageControlView pageControl;

    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenshot_activity);
        // This empty list is replaced by the intent extra below, which may be null, hence the null
        // check.
        screenshotUrls = new ArrayList<String>();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        screenshotUrls = intent.getStringArrayListExtra("SCREENSHOT_LIST");
        if (screenshotUrls == null || screenshotUrls.size() == 0) {
            finish();
            return;
        }
        pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setPageMargin(12);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        adapter = new ScreenShotPagerAdapter(this, this);
        // INDEX refers to the unfiltered list, so it is translated into an adapter position while
        // invalid URLs are skipped.
        int requestedIndex = intent.getIntExtra("INDEX", 0);
        int startPage = 0;
        int count = screenshotUrls.size();
        for (int i = 0; i < count; i++) {
            String screenShotUrl = screenshotUrls.get(i);
            if (screenShotUrl != null && (screenShotUrl.startsWith("http://") || screenShotUrl.startsWith("https://"))) {
                Bundle screenshot_params = new Bundle();
                screenshot_params.putString("SSUrl", screenshotUrls.get(i));
                // startPage ends as the adapter position of the last valid URL at or before INDEX,
                // e.g. list [bad, A, B] with INDEX 2 gives 1; with INDEX 0 and a bad first entry
                // it stays 0.
                if (i <= requestedIndex) {
                    startPage = adapter.size();
                }
                adapter.addPage(ScreenShotFragment.class.getName(), screenshot_params);
            }

        }

        // Every URL may have been rejected, leaving nothing to page through.
        if (adapter.size() == 0) {
            finish();
        } else {
            pager.setAdapter(adapter);
            int index = startPage;
            pager.setCurrentItem(index);
            pager.setOnPageChangeListener(new ScreenShotPageListener(this));

            pageControl = (PageControlView) findViewById(R.id.imagePageControl);
            pageControl.setCount(adapter.size());
            pageControl.setCurrentPage(index);

            // Set only on the success path, which is why onResume, onPause and onDestroy check it
            // for null.
            this.imageLoader = ImageLoader.getInstance();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (imageLoader != null) {
            imageLoader.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (imageLoader != null) {
            imageLoader.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pager != null) {
            pager.removeAllViews();
            pager = null;
        }

        if (imageLoader != null) {
            imageLoader.stop();
            imageLoader.clearMemoryCache();
        }

        adapter = null;
        System.gc();
    }

    /**
     * Returns the singleton loader, fetching it here when onCreate has not stored it yet.
     */
    public final ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }

        return imageLoader;
    }
}
