/*
 * A RelativeLayout that shows one aggregated ad at a time and drives rotation between a one-thread
 * scheduler and the UI thread. init schedules FetchConfigTask, which creates configManager, loads
 * the config, picks pendingAd and posts AdHandleTask to uiHandler. Adapters then place their views
 * through displayAdView, and failures move on via requestNextAd. The visible and requesting flags
 * tie the chain to window visibility: a task that finds the layout hidden clears requesting and
 * stops, and onWindowVisibilityChanged restarts it.
 */
package com.beldavia.ads.aggregationads.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beldavia.ads.aggregationads.adapters.AdWhirlAdapter;
import com.beldavia.ads.aggregationads.model.AdStyle;
import com.beldavia.ads.aggregationads.model.Ration;
import com.beldavia.ads.aggregationads.util.LogUtils;
import com.beldavia.ads.statistics.StatisticsManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * AdWhirl广告控件外层布局
 */
public class AdViewLayout extends RelativeLayout {

    private static final int ADTYPE_MOBILECORE_AD = 200001;

    public final Handler uiHandler = new Handler();

    /**
     * A single-thread pool, so fetch and rotate tasks run one after another. init casts it to
     * ScheduledThreadPoolExecutor, which this factory returns.
     */
    public final ScheduledExecutorService scheduler = Executors
            .newScheduledThreadPool(1);

    /**
     * 当前正在使用或在展示的adapter
     */
    AdWhirlAdapter currentAdapter;

    /**
     * 下一个可使用的adapter
     */
    AdWhirlAdapter nextAdapter;

    /**
     * adwhirl 配置管理类
     */
    public AdConfigManager configManager;

    /**
     * Copied from pendingAd when a view is displayed. onInterceptTouchEvent reads it to report
     * clicks.
     */
    public Ration shownAd;

    /**
     * When non-null, regaining visibility rotates to the next ad instead of fetching the config
     * again.
     */
    public AdStyle adConfigHolder;

    private String adKey;

    public WeakReference<Activity> activityRef;

    public WeakReference<RelativeLayout> parentLayoutRef;

    boolean visible;

    /**
     * True while a fetch or rotate chain is active. Tasks clear it when they stop on a hidden
     * layout, which lets the next VISIBLE event start a new chain.
     */
    boolean requesting;

    private int maxWidth;

    private int maxHeight;

    /**
     * The entry picked by the config manager and consumed by AdHandleTask.
     */
    public Ration pendingAd;

    private int adType;

    private boolean enabled = true;

    /**
     * Counts empty picks in AdHandleTask, which stops rescheduling when the count reaches 3.
     */
    public int retryCount = 0;


    private AdViewListener omDateListener;

    public AdWhirlListener adWhirlListener;


    /**
     * 设置广告监听
     */
    public void setOmDateLister(AdViewListener omDateListener) {
        this.omDateListener = omDateListener;
    }

    /**
     * adview布局最大宽度，不设置用
     * <code>android.view.ViewGroup.LayoutParams.WRAP_CONTENT</code>
     *
     * @param maxWidth 像素值
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * adview布局最大高度，不设置用
     * <code>android.view.ViewGroup.LayoutParams.WRAP_CONTENT</code>
     *
     * @param maxHeight 像素值
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    private String adTitle;

    /**
     * 广告标题
     */
    public final String getAdTitle() {
        return adTitle;
    }

    /**
     * 设置广告标题
     */
    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public final boolean isAdEnabled() {
        return enabled;
    }

    /**
     * Reads "ADWHIRL_KEY" from the meta-data of the activity whose class is this context. It falls
     * back to the application's meta-data only when the activity has no meta-data bundle at all. A
     * bundle without the key, or an unknown component, gives null.
     */
    private static String readAdWhirlKey(Context context) {
        String adWhirlKey = null;
        String packageName = context.getPackageName();
        String activityName = context.getClass().getName();
        PackageManager packageManager = context.getPackageManager();
        try {
            ActivityInfo activityInfo = packageManager.getActivityInfo(
                    new ComponentName(packageName, activityName),
                    PackageManager.GET_META_DATA);
            Bundle metaData = activityInfo.metaData;
            if (metaData != null) {
                adWhirlKey = metaData.getString("ADWHIRL_KEY");
            } else {
                ApplicationInfo ai = packageManager.getApplicationInfo(
                        packageName, PackageManager.GET_META_DATA);
                metaData = ai.metaData;
                if (metaData != null) {
                    adWhirlKey = metaData.getString("ADWHIRL_KEY");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return adWhirlKey;
    }

    /**
     * The context must be an Activity, because init casts it. The key comes from manifest
     * meta-data.
     */
    public AdViewLayout(Context context, AttributeSet attr, int adType) {
        super(context, attr);
        String adKey = readAdWhirlKey(context);
        this.adType = adType;
        init((Activity) context, adKey, adType);
    }

    /**
     * Uses the fixed type 200001 for both the config task and getAdType.
     */
    public AdViewLayout(Activity activity, String adKey) {
        super(activity);
        init(activity, adKey, ADTYPE_MOBILECORE_AD);
        adType = ADTYPE_MOBILECORE_AD;
    }

    /**
     * The sub key is appended only for the listed values. For example, key "abc" with 100006 gives
     * "abc-100006", while 5 or 0 leaves "abc".
     */
    public AdViewLayout(Activity activity, String key, int adSubKey, int adType) {
        super(activity);
        String adKey = key;
        if (adSubKey>0) {
            if (adSubKey == 100006
                    || adSubKey == 100005
                    || adSubKey == 1000041
                    || adSubKey == 1000042
                    || adSubKey == 100003
                    || adSubKey == 1000011
                    || adSubKey == 1000012
                    || adSubKey == 1000013
                    || adSubKey == 1000014
                    || adSubKey == 100002
                    || adSubKey == 100007
                    || adSubKey == 100008
                    || adSubKey == 100009
                    || adSubKey == 100010
                    || adSubKey == 100011) {
                adKey += "-" + adSubKey;
            }
        }
        init(activity, adKey, adType);
        this.adType = adType;
    }


    /**
     * For example, "abc-100006" gives "100006", and a key without a dash gives null.
     */
    public final String getAdSubKey() {
        if (adKey.contains("-")) {
            String[] keys = adKey.split("-");
            if (keys.length > 1) {
                return keys[1];
            }
        }
        return null;
    }

    public final int getAdType() {
        return adType;
    }

    /**
     * Called by every constructor before the adType field is set, so the type is passed to
     * FetchConfigTask explicitly.
     */
    private void init(Activity activity, String adKey, int adType) {

        LogUtils.setTag("AdSdk_Aggregation_AD");

        this.activityRef = new WeakReference<Activity>(activity);
        this.parentLayoutRef = new WeakReference<RelativeLayout>(this);
        this.adKey = adKey;

        this.visible = true;
        // Set before the first task is queued, so a VISIBLE event arriving before that task runs
        // does not start a second chain.
        this.requesting = true;

        // The worker thread ends once idle, so a view that is gone leaves no thread behind.
        ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) scheduler;
        executor.setKeepAliveTime(1, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        scheduler.schedule(new FetchConfigTask(this,adKey,adType), 0,
                TimeUnit.SECONDS);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // A value of 0 means no cap in onMeasure. The setters therefore take effect only when
        // called after construction.
        maxWidth = 0;
        maxHeight = 0;
    }

    /**
     * 控制布局大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps a dimension only when a max is set and the parent offers more. For example, width
        // 1080 with maxWidth 640 becomes AT_MOST 640, while 480 passes unchanged. Any exception
        // while measuring hides the view.
        try {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int newWidthSpec = widthMeasureSpec;
            if (maxWidth > 0 && width > maxWidth) {
                newWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth,
                        MeasureSpec.AT_MOST);
            }
            int newHeightSpec = heightMeasureSpec;
            if (maxHeight > 0 && height > maxHeight) {
                newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                        MeasureSpec.AT_MOST);
            }

            super.onMeasure(newWidthSpec, newHeightSpec);
        } catch (Exception e) {
            e.printStackTrace();
            setVisibility(GONE);
        }
    }

    /**
     * Foreground/background notification
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Becoming visible restarts only when no chain is running: with a config holder it
        // rotates, otherwise it fetches again. Hiding just clears visible, so running tasks stop
        // at their next check.
        if (visibility == VISIBLE) {
            visible = true;
            if (!requesting) {
                requesting = true;
                if (adConfigHolder != null) {
                    scheduler.schedule(new RotateAdTask(this), 0,
                            TimeUnit.SECONDS);
                } else {
                    scheduler.schedule(new FetchConfigTask(this,adKey,adType), 0,
                            TimeUnit.SECONDS);
                }
            }
        } else {
            visible = false;
        }
    }

    /**
     * Replaces every child with the ad view, centred at its own size, then notifies the listener
     * and records pendingAd as the shown ad. It changes views, so it has to run on the UI thread.
     */
    public final void displayAdView(ViewGroup adView) {
        RelativeLayout parentLayout = parentLayoutRef.get();
        if (parentLayout != null) {
            parentLayout.removeAllViews();

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            parentLayout.addView(adView, layoutParams);
            if (omDateListener!=null) {
                omDateListener.onAdShown();
            }
            shownAd = pendingAd;

        }
    }

    /**
     * Getting null, which happens before a config is parsed or after the last entry, reports
     * onAdFailed instead of posting a task. It requires configManager, which FetchConfigTask
     * creates.
     */
    public final void requestNextAd() {
        pendingAd = configManager.getAd();
        if (pendingAd != null) {
            uiHandler.post(new AdHandleTask(this));
        } else {
            if (omDateListener != null) {
                omDateListener.onAdFailed();
            }
        }
    }

    /**
     * A click is reported only on ACTION_DOWN and only for shown platform ids 2 and 3, with a
     * fixed type and size. Returning false lets every touch reach the ad view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (shownAd != null) {
                    switch (Integer.valueOf(shownAd.adPlatformId)) {
                        case 2:
                            StatisticsManager.getInstance(getContext()).getReporter()
                                    .reportClick(getContext(),
                                            String.valueOf(ADTYPE_MOBILECORE_AD),
                                            "320*50", "2", null, null);
                            break;
                        case 3:
                            StatisticsManager.getInstance(getContext()).getReporter()
                                    .reportClick(getContext(),
                                            String.valueOf(ADTYPE_MOBILECORE_AD),
                                            "320*50", "3", null, null);
                            break;
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }

    public void setAdWhirlInterface(AdWhirlListener adWhirlListener) {
        this.adWhirlListener = adWhirlListener;
    }

    public final String getAdKey() {
        return adKey;
    }



}
