package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.talrivio.android.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShowWallPaperActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // The viewer loads its "url" through Universal Image Loader, set up as AppConfig sets it up,
    // and hides the progress bar once the image is in the view.
    @Test
    public void showsTheImageAndHidesTheProgressBar() throws Exception {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(0)
                .resetViewBeforeLoading(true).cacheInMemory().cacheOnDisc().resetViewBeforeLoading().build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(defaultOptions).build());
        File png = tmp.newFile("wall.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);

        Intent intent = new Intent().putExtra("url", "file://" + png.getAbsolutePath());
        ShowWallPaperActivity activity = Robolectric.buildActivity(ShowWallPaperActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.progressBar.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        ImageView image = (ImageView) activity.findViewById(R.id.imageView);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
