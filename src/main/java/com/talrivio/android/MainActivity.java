/*
 * Home screen of the client. onCreate builds a custom toolbar whose views open the drawer, search,
 * the app manager and four category screens. It also starts an update-check thread and an
 * UpdateCheckTask, picks home or the offline screen from the connectivity state, and registers a
 * connectivity receiver. onResume registers a content observer on the app-status provider. Scroll
 * events from the home list drive setHeaderAlpha and the swap between the toolbar's default and
 * scrolled groups, using heights measured in onCreate. onDestroy undoes the registrations, stops
 * pending work, may run a PendingUpdateInstaller, and clears the static isRunning flag that
 * LaunchActivity reads.
 */
package com.talrivio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.talrivio.android.activity.AppsPagerActivity;
import com.talrivio.android.activity.GamesPagerActivity;
import com.talrivio.android.activity.ImageShareActivity;
import com.talrivio.android.activity.MyAppsActivity;
import com.talrivio.android.activity.SearchActivity;
import com.talrivio.android.activity.WallPaperPagerActivity;
import com.talrivio.android.activity.WrapperGuideActivity;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseSlidingFragmentActivity;
import com.talrivio.android.fragment.HomeFragment;
import com.talrivio.android.fragment.HomeItemSizes;
import com.talrivio.android.fragment.NoNetworkFragment;
import com.talrivio.android.myapps.AppsStatusDbHelper;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.beldavia.api.RecommendApi;
import me.beldavia.customview.ThemedAlertDialogBuilder;
import me.beldavia.protobuf.SearchRecommendProto;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.ChannelHelper;

/**
 * Home screen. It also receives the home list's scroll callbacks, which fade the toolbar and swap its
 * two header groups.
 */
public class MainActivity extends BaseSlidingFragmentActivity implements OnClickListener, ObservableScrollViewCallbacks
{

	 /**
	  * True from the end of onCreate until onDestroy; LaunchActivity checks it to avoid starting a
	  * second home screen.
	  */
	 public static boolean isRunning = false;

	    private static final String SAVED_IS_ROCKET_LAUNCHED = "IS_ROCKET_LAUNCHED";

	    private Toolbar toolbar;

	    public ListView homeList;

	    private View searchView;

	    View defaultGroup;

	    View scrolledGroup;

	    private TextView redFlagView;

	    /**
	     * Saved under SAVED_IS_ROCKET_LAUNCHED, so the wrapper guide opens at most once for a
	     * given saved state.
	     */
	    private boolean rocketLaunched;

	    private UpdateCheckTask loadTask;

	    private DelayedSplashThread updateCheckThread;

	    /**
	     * headerHeight, itemHeight and actionBarHeight are pixel sizes measured in onCreate; each
	     * stays 0 when its measurement fails, and onScrollChanged reads all three.
	     */
	    private int headerHeight;

	    private int itemHeight;

	    private int actionBarHeight;

	    private int primaryColor;

	    /**
	     * True only when headerHeight and itemHeight are both positive; until then scrolling
	     * changes the toolbar alpha but never swaps the groups.
	     */
	    private boolean headerReady;

	    private Class<? extends Fragment> homeFragmentClass = HomeFragment.class;

	    VisibilityHandler badgeHelper;
	    
	    private MainContentObserver statusObserver = new MainContentObserver(this);


	    /**
	     * Records which state the last swap animation left, so the same animation is not restarted
	     * on every scroll event.
	     */
	    boolean headerCollapsed = false;

	    /**
	     * Stored by onScrollChanged when scrollY is negative and row 2's bottom is at or above the
	     * action bar, then added to later negative scrollY values; reset to 0 in onDestroy.
	     */
	    int scrollOffset = 0;

	    private ImageView appsIcon, gamesIcon, wallpaperIcon, hubIcon;

	    private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	    private RelativeLayout noNetworkView;

	    private View toolbarView;


	    /**
	     * Builds the self-rating dialog with three buttons, each with its own listener bound to
	     * the given activity, and shows it at once.
	     */
	    static void showSelfRatingDialog(MainActivity activity)
	    {
	        View dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
	                .inflate(R.layout.self_rating_dialog, null);
	        ((TextView) dialogView.findViewById(R.id.txt)).setText(R.string.self_rating_desciption);
	        ThemedAlertDialogBuilder builder = new ThemedAlertDialogBuilder(activity);
	        builder.setView(dialogView);
	        builder.setTitle(R.string.self_rating_title);
	        builder.setPositiveButton(R.string.self_rating_rate, new RatingMarketClickListener(activity));
	        builder.setNeutralButton(R.string.self_rating_haveproblem, new RatingNotFoundClickListener(activity));
	        builder.setNegativeButton(R.string.self_rating_later, new RatingLaterClickListener(activity)).show();
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);

	        // Action bar height
	        TypedValue tv = new TypedValue();
	        // If the theme has no actionBarSize, actionBarHeight stays 0 and the full header
	        // height counts as fade distance.
	        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
	            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

	        // Primary color
	        TypedValue tv2 = new TypedValue();
	        getTheme().resolveAttribute(R.attr.colorPrimary, tv2, true);
	        // Only the RGB part of this colour is used; setHeaderAlpha supplies the alpha byte.
	        primaryColor = tv2.data;

	        // Toolbar
	        toolbar = (Toolbar) findViewById(R.id.toolbar);

	        setSupportActionBar(toolbar);

	        toolbarView = getLayoutInflater().inflate(R.layout.toolbar_home, null);
	        defaultGroup = toolbarView.findViewById(R.id.group_defautl);
	        scrolledGroup = toolbarView.findViewById(R.id.group_scrolled);
	        searchView = toolbarView.findViewById(R.id.search);
	        redFlagView = (TextView) toolbarView.findViewById(R.id.red_flag);
	        defaultGroup.setOnClickListener(this);
	        searchView.setOnClickListener(this);
	        toolbarView.findViewById(R.id.drawer_indicator).setOnClickListener(this);
	        toolbarView.findViewById(R.id.manager).setOnClickListener(this);
	        appsIcon = (ImageView) toolbarView.findViewById(R.id.apps);
	        gamesIcon = (ImageView) toolbarView.findViewById(R.id.games);
	        wallpaperIcon = (ImageView) toolbarView.findViewById(R.id.wallpaper);
	        hubIcon = (ImageView) toolbarView.findViewById(R.id.hub);
	        appsIcon.setOnClickListener(this);
	        gamesIcon.setOnClickListener(this);
	        wallpaperIcon.setOnClickListener(this);
	        hubIcon.setOnClickListener(this);
	        // Kept if already set, so each instance creates the badge helper only once.
	        if (badgeHelper == null)
	            badgeHelper = new VisibilityHandler(redFlagView);

	        getSupportActionBar().setCustomView(toolbarView);
	        getSupportActionBar().setDisplayShowTitleEnabled(false);
	        getSupportActionBar().setDisplayShowCustomEnabled(true);
	        
	        // Only a cached search hint is read here; when present and non-empty it replaces the
	        // search box text.
	        SearchRecommendProto.SearchRecommend searchRecommend = (SearchRecommendProto.SearchRecommend) RecommendApi
	                .getInstance(this).getCachedResult();
	        if (searchRecommend != null && !TextUtils.isEmpty(searchRecommend.getHint())) {
	            ((TextView) toolbarView.findViewById(R.id.search_text)).setText(searchRecommend.getHint());
	        }

	        // The toolbar starts fully opaque, before any scroll event arrives.
	        setHeaderAlpha(1f);

	        startUpdateCheck();

	        // MainFragment Header Height
	        int realHeaderHeight = HomeItemSizes.getImageSizes(this, 0)[3];
	        if (realHeaderHeight > 0)
	            headerHeight = realHeaderHeight;

	        // MainFragment Item Height
	        int realItemHeight = AppUtils.dipToPx(this, 56f) + getResources().getDimensionPixelSize(R.dimen.home_item_padding);
	        if (realItemHeight > 0)
	            itemHeight = realItemHeight;

	        if (headerHeight > 0 && itemHeight > 0)
	            headerReady = true;

	        // No Network
	        noNetworkView = (RelativeLayout) findViewById(R.id.home_nonetwork_reminder);
	        // Runs before the receiver is registered, so the first screen is chosen from the
	        // current state without waiting for a broadcast.
	        updateNoNetworkView();

	        // register no network reminder actions
	        IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	        // Paired with the unregisterReceiver call in onDestroy.
	        registerReceiver(connectivityReceiver, intentFilter);

	        rocketLaunched = (savedInstanceState == null) ? false : savedInstanceState.getBoolean(SAVED_IS_ROCKET_LAUNCHED);
	        SharedPreferences prefs = this.getSharedPreferences("BELDAVIA", 0);
	        boolean isDownload = prefs.getBoolean("DOWNLOAD_APP_BY_WEB_LINK", false);
	        if (isDownload == false)
	        {
	            String channel = ChannelHelper.getWrapperChannel(this);
	            // The wrapper guide opens only when the web-link download flag is unset, it has
	            // not yet opened for this state, and the wrapper channel has at least three
	            // characters.
	            if (!rocketLaunched && channel != null && channel.length() >= 3)
	            {
	                Intent launchIntent = new Intent(this, WrapperGuideActivity.class);
	                startActivity(launchIntent);
	                rocketLaunched = true;
	            }
	        }
	        
	        // Kept in a field so onDestroy can cancel it while it is still running.
	        loadTask = new UpdateCheckTask(this);
	        loadTask.execute();
	        new PageViewCountTask(this).execute();
	        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	        FlurryAgent.onPageView();
	        new MainPageOpenCounter(this, this).start();
	        // Set last, so LaunchActivity sees the flag only after setup has finished.
	        isRunning = true;
	    }

	    @Override
	    protected void onResume()
	    {
	        super.onResume();

	        if (statusObserver != null)
	        {
	            // Unregistering first means repeated resumes leave a single registration; passing
	            // true also reports changes under descendant URIs of the provider.
	            getContentResolver().unregisterContentObserver(statusObserver);
	            getContentResolver().registerContentObserver(AppsStatusProvider.getContentUri(this), true, statusObserver);
	        }
	        Analytics.trackPage(this, "home_featured");
	    }



	    @Override
	    protected void onDestroy()
	    {
	        super.onDestroy();
	        // Only a RUNNING task is cancelled; a pending or finished one is left as is, and
	        // loadTask is cleared only when cancelled.
	        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
	        {
	            loadTask.cancel(true);
	            loadTask = null;
	        }
	        if (updateCheckThread != null)
	            updateCheckThread.interrupt();

	        if (statusObserver != null)
	            getContentResolver().unregisterContentObserver(statusObserver);
	        AppConfig.showPermanentNotification(this, false);
	        final Context context = getApplicationContext();
	        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	        // This setting is read from the default preferences, not the BELDAVIA file used in
	        // onCreate.
	        if (settings.getBoolean("AUTO_UPDATE_CLIENT", false))
	        {
	            Runnable installUpdateTask = new PendingUpdateInstaller(this, context);
	            // A new cached pool runs the installer off the main thread, so it can keep running
	            // after this activity is gone.
	            Executor executor = Executors.newCachedThreadPool();
	            executor.execute(installUpdateTask);
	        }
	        if (connectivityReceiver != null)
	            unregisterReceiver(connectivityReceiver);

	        // Clearing isRunning lets LaunchActivity start a new home screen; scrollOffset is
	        // zeroed for the next instance.
	        headerReady = false;
	        isRunning = false;
	        scrollOffset = 0;
	    }

	    @Override
	    public void onSaveInstanceState(Bundle outState)
	    {
	        if (outState == null)
	            outState = new Bundle();
	        outState.putBoolean(SAVED_IS_ROCKET_LAUNCHED, rocketLaunched);
	        super.onSaveInstanceState(outState);
	    }

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu)
	    {
	        // Items are removed from the menu the superclass filled; menu_help must be present
	        // there, because findItem's result is used directly.
	        boolean result = super.onCreateOptionsMenu(menu);
	        menu.removeItem(R.id.menu_search);
	        menu.removeItem(R.id.menu_settings);
	        menu.removeItem(R.id.menu_share_1mobile);
	        menu.findItem(R.id.menu_help).setVisible(false);
	        return result;
	    }

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        // With the drawer closed, Back on an empty back stack while home is absent brings home
	        // back instead of leaving the activity.
	        if (!isDrawerOpen() && keyCode == KeyEvent.KEYCODE_BACK)
	        {
	            FragmentManager manager = getSupportFragmentManager();
	            if (manager.getBackStackEntryCount() == 0 && manager.findFragmentByTag(homeFragmentClass.getName()) == null)
	            {
	                showHomeFragment(null);
	                return true;
	            }
	        }
	        return super.onKeyDown(keyCode, event);
	    }

	    private void showHomeFragment(Bundle args)
	    {
	        showFragment(homeFragmentClass, args, homeFragmentClass.getName(), false, TransitionType.DISABLE);
	    }

	    /**
	     * Keeps update-check threads to a single one: a live thread is left alone, and a finished
	     * one is replaced by a new thread.
	     */
	    final void startUpdateCheck()
	    {
	        if (updateCheckThread != null)
	        {
	            if (updateCheckThread.isAlive())
	                return;
	            else 
	            {
	            	updateCheckThread.interrupt();
	            }
	        }
	        updateCheckThread = new DelayedSplashThread(this);
	        updateCheckThread.start();
	    }
	    
	    /**
	     * Counts rows in appsstatus that have no ignored update version, grouped by status. The
	     * count for status 500 is taken as is, counts for the eight statuses listed below are
	     * summed, and other statuses are ignored. Example: groups (500, 3), (100, 2), (140, 1)
	     * give 3 + 2 + 1 = 6. Returns 0 when the database is unavailable, the query has no rows,
	     * or anything throws.
	     */
	    public final int countAppsStatus()
	    {
	        SQLiteDatabase db = null;
	        Cursor cursor = null;
	        try
	        {
	            db = new AppsStatusDbHelper(this).getReadableDatabase();
	            if (db == null)
	                return 0;
	            cursor = db.rawQuery("SELECT status, COUNT(status) FROM appsstatus"
	                    + " WHERE update_ignored_versioncode IS NULL OR update_ignored_versioncode=0 GROUP BY status", null);
	            if (cursor != null && cursor.getCount() > 0)
	            {
	                int nonupdate = 0, update = 0;
	                while (cursor.moveToNext())
	                {
	                    int status = cursor.getInt(0);
	                    if (status == 500)
	                    {
	                        update = cursor.getInt(1);
	                    }
	                    if (status == 100 || status == 800
	                            || status == 190 || status == 160
	                            || status == 220 || status == 180
	                            || status == 130 || status == 140)
	                    {
	                        nonupdate += cursor.getInt(1);
	                    }
	                }
	                // The finally block still closes the cursor and the database before this value
	                // reaches the caller.
	                return nonupdate + update;
	            }
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	        finally
	        {
	            if (cursor != null)
	                cursor.close();
	            if (db != null)
	                db.close();
	        }
	        return 0;
	    }

	    /**
	     * Scroll callback for the home list (homeList, set by HomeFragment). Header alpha follows
	     * scrollY, and the header groups swap once scrollY reaches changeHeaderY.
	     */
	    @Override
	    public final void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging)
	    {
	        final ListView listView = homeList;
	        // Fade distance: for example, a 400-pixel header with a 112-pixel action bar gives
	        // 288, and a 150-pixel item row then puts changeHeaderY at 438.
	        int headerScrollY = headerHeight - actionBarHeight;
	        int changeHeaderY = headerScrollY + itemHeight;
	        int index = listView.getFirstVisiblePosition();
	        View c = listView.getChildAt(0);
	        // Past the third row, the reported scrollY is replaced by changeHeaderY minus the top
	        // of the first visible child; a top of zero or less yields at least changeHeaderY, so
	        // the collapsed state holds.
	        if (index > 2)
	        {
	            scrollY = changeHeaderY - c.getTop();
	        }
	        else if (scrollY < 0)
	        {
	            // When row 2 is first visible and its bottom is at or above the action bar, the
	            // offset is recomputed so that this negative scrollY maps exactly onto
	            // changeHeaderY.
	            if (index == 2 && c.getHeight() + c.getTop() <= actionBarHeight)
	                scrollOffset = changeHeaderY - scrollY;
	            scrollY += scrollOffset;
	            // With no stored offset, a negative scrollY is shifted by the action bar height
	            // instead.
	            if (scrollOffset == 0)
	                scrollY += actionBarHeight;
	        }

	        // With 288 as above, scrollY 0 gives 0, 144 gives 1 - 144/288 = 0.5, and 288 or more
	        // gives 1 through Math.max. A more negative scrollY gives a negative ratio, which
	        // setHeaderAlpha clamps, and a non-positive headerScrollY gives 0.
	        final float ratio = headerScrollY > 0 ? 1f - (float) Math.max(0, headerScrollY - scrollY) / headerScrollY : 0;
	        setHeaderAlpha(ratio);

	        if (headerReady)
	        {
	            if (scrollY >= changeHeaderY)
	            {
	                if (!headerCollapsed)
	                {
	                    // The scrolled group is made visible before the animation, so its views
	                    // are on screen while they scale.
	                    scrolledGroup.setVisibility(View.VISIBLE);

	                    // flip the search box away first, then pop the category icons in
	                    com.nineoldandroids.animation.AnimatorSet toggleAnimator = new com.nineoldandroids.animation.AnimatorSet();
	                    com.nineoldandroids.animation.AnimatorSet iconOutAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
	                    iconOutAnimatorSet.playTogether(scaleInAnimator(appsIcon), scaleInAnimator(gamesIcon), scaleInAnimator(hubIcon),
	                            scaleInAnimator(wallpaperIcon), scaleInAnimator(searchView));
	                    com.nineoldandroids.animation.AnimatorSet groupAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
	                    groupAnimatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(defaultGroup, "rotationX", new float[] { 0f, 90f }),
	                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(defaultGroup, "alpha", new float[] { 1f, 0f }));
	                    // The default group first turns to 90 degrees and fades out; then the four
	                    // icons and the search view grow from 0 to full size together.
	                    toggleAnimator.playSequentially(new com.nineoldandroids.animation.Animator[] { groupAnimatorSet, iconOutAnimatorSet });
	                    toggleAnimator.start();
	                    toggleAnimator.addListener(new MainStateListenerOff(this));
	                    headerCollapsed = true;
	                }
	            }
	            else
	            {
	                if (headerCollapsed)
	                {
	                    // hide the category icons first, then flip the search box back
	                    com.nineoldandroids.animation.AnimatorSet toggleAnimator = new com.nineoldandroids.animation.AnimatorSet();
	                    com.nineoldandroids.animation.AnimatorSet iconInAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
	                    iconInAnimatorSet.playTogether(scaleOutAnimator(appsIcon), scaleOutAnimator(gamesIcon), scaleOutAnimator(hubIcon),
	                            scaleOutAnimator(wallpaperIcon), scaleOutAnimator(searchView));
	                    com.nineoldandroids.animation.AnimatorSet groupAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
	                    groupAnimatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(defaultGroup, "rotationX", new float[] { 90f, 0f }),
	                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(defaultGroup, "alpha", new float[] { 0f, 1f }));
	                    // Reverse order: the five views shrink to 0 first, then the default group
	                    // turns back from 90 to 0 degrees and fades in.
	                    toggleAnimator.playSequentially(new com.nineoldandroids.animation.Animator[] { iconInAnimatorSet, groupAnimatorSet });
	                    toggleAnimator.start();
	                    toggleAnimator.addListener(new MainStateListenerOn(this));
	                    // Made visible at once so its flip back can be seen.
	                    defaultGroup.setVisibility(View.VISIBLE);
	                    headerCollapsed = false;
	                }
	            }
	        }
	    }

	    @Override
	    public final void onDownMotionEvent()
	    {
	    }

	    @Override
	    public final void onUpOrCancelMotionEvent(ScrollState scrollState)
	    {
	    }

	    /**
	     * Runs scaleX, scaleY and alpha together from 0 to 1; scaleOutAnimator below runs the same
	     * three properties from 1 to 0.
	     */
	    private static com.nineoldandroids.animation.AnimatorSet scaleInAnimator(View view)
	    {
	        com.nineoldandroids.animation.AnimatorSet scaleInAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
	        scaleInAnimatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleX", new float[] { 0f, 1f }),
	                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", new float[] { 0f, 1f }),
	                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[] { 0f, 1f }));
	        return scaleInAnimatorSet;
	    }

	    private static com.nineoldandroids.animation.AnimatorSet scaleOutAnimator(View view)
	    {
	        com.nineoldandroids.animation.AnimatorSet scaleOutAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
	        scaleOutAnimatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[] { 1f, 0f }),
	                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1f, 0f }),
	                com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1f, 0f }));
	        return scaleOutAnimatorSet;
	    }

	    public final void setHeaderAlpha(float ratio)
	    {
	        // Maps ratio 0..1 linearly onto an alpha of 18%..100%: ratio 0 gives (int)(0.18 × 255)
	        // = 45, 0.5 gives (int)(0.59 × 255) = 150, and 1 gives 255; anything outside 0..255 is
	        // clamped.
	        int newAlpha = Math.min(255, Math.max(0, (int) ((0.82f * ratio + 0.18f) * 255f)));
	        // Alpha fills the top byte and the low 24 bits keep primaryColor's RGB; adding works
	        // like OR here because the two parts share no bits.
	        toolbar.setBackgroundColor((newAlpha << 24) + (primaryColor & 0x00FFFFFF));
	    }

	    @Override
	    public void onClick(View view)
	    {
	        // The manager and default-group taps log under navigationbar_1, the four category
	        // icons and the search view under navigationbar_2, and the drawer tap logs nothing.
	        switch (view.getId())
	        {
	            case R.id.drawer_indicator:
	                openDrawer();
	                break;
	            case R.id.manager:
	                Intent manager = new Intent(this, MyAppsActivity.class);
	                startActivity(manager);
	                Analytics.trackEvent(this, "navigationbar_1", "manage", "-");
	                break;
	            case R.id.group_defautl:
	                // A tap on the default group calls the inherited startSearch, while the search
	                // view opens SearchActivity directly.
	                startSearch();
	                Analytics.trackEvent(this, "navigationbar_1", "searchbox", "-");
	                break;
	            case R.id.apps:
	                Intent apps = new Intent(this, AppsPagerActivity.class);
	                startActivity(apps);
	                Analytics.trackEvent(this, "navigationbar_2", "apps", "-");
	                break;
	            case R.id.games:
	                Intent games = new Intent(this, GamesPagerActivity.class);
	                startActivity(games);
	                Analytics.trackEvent(this, "navigationbar_2", "games", "-");
	                break;
	            case R.id.wallpaper:
	                Intent walls = new Intent(this, WallPaperPagerActivity.class);
	                startActivity(walls);
	                Analytics.trackEvent(this, "navigationbar_2", "wallpapers", "-");
	                break;
	            case R.id.hub:
	                Intent hub = new Intent(this, ImageShareActivity.class);
	                startActivity(hub);
	                Analytics.trackEvent(this, "navigationbar_2", "hub", "-");
	                break;
	            case R.id.search:
	                Intent search = new Intent(this, SearchActivity.class);
	                startActivity(search);
	                Analytics.trackEvent(this, "navigationbar_2", "searchbutton", "-");
	                break;
	        }
	    }

	    /**
	     * Online, home is shown if it is missing, with the launch intent's extras as arguments.
	     * Offline, NoNetworkFragment is shown only when home is absent. An existing home stays,
	     * and only the banner appears. A screen the launch intent showed (a details link, the
	     * class extras) stays too.
	     */
	    final void updateNoNetworkView()
	    {
	        Fragment home = getSupportFragmentManager().findFragmentByTag(homeFragmentClass.getName());
	        boolean isHomeTopFragment = home != null && homeFragmentClass.isInstance(home);
	        // Pending transactions run first, so findFragmentById also sees a fragment that was
	        // committed but not yet executed.
	        getSupportFragmentManager().executePendingTransactions();
	        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
	        // Any content fragment other than the offline screen counts, so a screen opened from
	        // the launch intent is never replaced here.
	        boolean otherShown = shown != null && !(shown instanceof NoNetworkFragment);
	        if (AppUtils.isNetworkAvailable(this))
	        {
	            noNetworkView.setVisibility(View.GONE);
	            if (!isHomeTopFragment && !otherShown)
	                showHomeFragment(getIntent().getExtras());
	        }
	        else
	        {
	            noNetworkView.setVisibility(View.VISIBLE);
	            if (!isHomeTopFragment && !otherShown)
	                showFragment(NoNetworkFragment.class, null, NoNetworkFragment.class.getName(), false, TransitionType.FADE);
	        }
	    }

}
