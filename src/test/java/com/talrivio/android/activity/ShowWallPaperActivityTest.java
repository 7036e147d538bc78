package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talrivio.android.AppStart;
import com.talrivio.android.R;
import com.talrivio.android.fragment.ManageAppsFragmentTest;
import com.talrivio.android.fragment.WallpaperPageFragment;
import com.talrivio.android.fragment.WallpaperScreensTest;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShowWallPaperActivityTest {

    @BeforeClass
    public static void serve() {
        AppStart.serve();
    }

    // A single tap on the details pager's picture opens the full-screen viewer, which shows it and hides its progress bar.
    @Test
    public void tapOnDetailsPictureShowsItFullScreen() {
        final FragmentActivity details = WallpaperScreensTest.tapFirst(WallpaperScreensTest.openTopTab());
        final ImageView[] shown = new ImageView[1];
        AppStart.await(() -> {
            WallpaperPageFragment page = ManageAppsFragmentTest.find(details.getSupportFragmentManager(), WallpaperPageFragment.class, f -> f.getView() != null);
            shown[0] = page == null ? null : (ImageView) page.getView().findViewById(R.id.img_details);
            return shown[0] != null && shown[0].getDrawable() != null;
        });
        ImageView picture = shown[0];
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        final ShowWallPaperActivity full = AppStart.follow(details);
        AppStart.await(() -> full.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, full.progressBar.getVisibility());
        assertNotNull(((BitmapDrawable) ((ImageView) full.findViewById(R.id.imageView)).getDrawable()).getBitmap());
        // it fills the screen's width
        assertEquals(full.getWindow().getDecorView().getWidth(), full.findViewById(R.id.imageView).getWidth());
    }
}
