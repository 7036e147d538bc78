/*
 * Shows a three-page welcome pager and records that it was shown, so LaunchActivity goes past it
 * on later starts. A row of dot images marks the current page, and page changes reach the activity
 * through GuidePageListener, which is built with this activity. The button on the last page gets a
 * GuideEntranceClickListener, and startMainActivity moves on to the main screen. The current page
 * index survives recreation through the saved instance state.
 */
package com.talrivio.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.beldavia.utility.Analytics;

public class GuideActivity extends Activity
{
    private static final String SAVED_VIEWPAGE_INDEX = "SAVED_VIEWPAGE_INDEX";
    private static final String SAVED_STATE = "SAVED_STATE";
    private LinearLayout m_pointsLayout = null;
    private ViewPager m_viewPager = null;
    private SharedPreferences idc;

    /**
     * Starts MainActivity and finishes the guide, so Back from the main screen does not return
     * here.
     */
    static void startMainActivity(GuideActivity activity)
    {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        // A restored instance reopens the page saved in onSaveInstanceState; a fresh start opens
        // page 0.
        int currentPage = savedInstanceState != null ? savedInstanceState.getInt(SAVED_VIEWPAGE_INDEX) : 0;

        idc = this.getSharedPreferences("BELDAVIA", 0);
        // Stores 1 under the key LaunchActivity reads, and any non-zero value there sends later
        // launches past the guide; commit writes it before the pager is built.
        idc.edit().putInt("FIRST_OPEN_MOBILE_MARKET", 1).commit();
        m_pointsLayout = (LinearLayout) findViewById(R.id.id_guide_points_layout);
        // Marks the first dot before the pager exists; m_pointsLayout must already be looked up,
        // or the method does nothing.
        updatePageIndicator(0);;
        m_viewPager = (ViewPager) findViewById(R.id.viewpager);
        m_viewPager.setOnPageChangeListener(new GuidePageListener(this));
        LayoutInflater inflater = LayoutInflater.from(this);
        View page1 = inflater.inflate(R.layout.guide_page_first, null);
        View page2 = inflater.inflate(R.layout.guide_page_second, null);
        View page3 = inflater.inflate(R.layout.guide_page_third, null);
        Button button3 = (Button) page3.findViewById(R.id.id_guide_button);
        button3.setOnClickListener(new GuideEntranceClickListener(this));
        ArrayList views = new ArrayList();
        views.add(page1);
        views.add(page2);
        views.add(page3);
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, views);
        m_viewPager.setAdapter(adapter);
        // Applied after setAdapter, so the pager already holds all three pages when it moves to
        // the restored index.
        m_viewPager.setCurrentItem(currentPage);
    }

    /**
     * Expects every child of the dots layout to be an ImageView, one per page. A position past the
     * last child leaves every dot empty but is still logged. Page names are 1-based, so position 0
     * logs "Welcome page-1"; a negative position does nothing.
     */
    final void updatePageIndicator(int position)
    {
        if ((position >= 0) && (m_pointsLayout != null))
        {
            for (int i = 0; i < m_pointsLayout.getChildCount(); i++)
            {
                ImageView view = (ImageView) m_pointsLayout.getChildAt(i);
                if (i == position)
                    view.setImageResource(R.drawable.guide_round_full);
                else
                    view.setImageResource(R.drawable.guide_round_empty);
            }
            Analytics.trackPage(this, "Welcome page-" + (1 + position));
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState == null)
            outState = new Bundle();
        outState.putBoolean(SAVED_STATE, true);
        // Read back in onCreate to reopen the same page after the activity is recreated.
        outState.putInt(SAVED_VIEWPAGE_INDEX, m_viewPager.getCurrentItem());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


}
