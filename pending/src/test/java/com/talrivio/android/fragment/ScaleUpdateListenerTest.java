package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScaleUpdateListenerTest {

    // The praise zoom as PraiseClickListener runs it: NineOldAndroids drives the values and the
    // listener applies each one to both axes.
    @Test
    public void praiseZoomScalesBothAxesEvenly() {
        View view = new View(RuntimeEnvironment.getApplication());
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "zoom", new float[] {1.0f, 1.3f, 1.0f});
        anim.addUpdateListener(new ScaleUpdateListener(view));
        anim.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(view.getScaleX() > 1.2f);
        assertEquals(view.getScaleX(), view.getScaleY(), 0f);
    }
}
