package com.beldavia.ads.aggregationads.adapters;

import com.beldavia.ads.aggregationads.model.Ration;
import com.beldavia.ads.aggregationads.util.LogUtils;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.lang.ref.WeakReference;

/**
 * connector for the Ration.
 */
public abstract class AdWhirlAdapter {

    protected Ration ration;
    /**
     * Held weakly so a pending ad callback does not keep the layout alive; every get() may return
     * null and each caller checks for it.
     */
    protected final WeakReference<AdViewLayout> AdViewLayoutReference;

    public AdWhirlAdapter(AdViewLayout layout, Ration rat) {
        AdViewLayoutReference = new WeakReference<AdViewLayout>(layout);
        ration = rat;
    }

    /**
     * This method to get AdWhirlAdapter links to a class.
     *
     * @param layout the layout that shows the ad
     * @param ration the ad platform entry
     * @return AdWhirlAdapter A new class associated with a platform of advertising.
     */
    private static AdWhirlAdapter getAdapter(AdViewLayout layout,
                                             Ration ration) {
        AdWhirlAdapter adapter;
        try {
            // An empty or non-numeric id makes parseInt throw NumberFormatException, which is not
            // caught here and reaches the caller of handle.
            switch (Integer.parseInt(ration.adPlatformId)) {
                case 1:
                    // When the SDK is absent this probe throws ClassNotFoundException, which the
                    // catch below turns into unknownAdNetwork.
                    if (Class.forName("com.beldavia.ads.core.OMAdView") != null) {
                        // Ad types 200004 and 200005 get the interstitial adapter; every other
                        // type gets the banner adapter.
                        if (layout.getAdType() == 200005
                                || layout.getAdType() == 200004) {
                            adapter = getNetworkAdapter("com.beldavia.ads.aggregationads.adapters.BeldaviaInterstitialAdAdapter",
                                    layout, ration);
                        } else {
                            adapter = getNetworkAdapter("com.beldavia.ads.aggregationads.adapters.BeldaviaAdAdapter",
                                    layout, ration);
                        }
                    } else {
                        adapter = unknownAdNetwork(layout, ration);
                    }
                    break;
                case 3:
                    // InMobi is used only for ad type 200001; any other type gets no adapter.
                    if (Class.forName("com.inmobi.monetization.IMBanner") != null) {
                        // 支持bannner
                        if (layout.getAdType() == 200001) {
                            adapter = getNetworkAdapter("com.beldavia.ads.aggregationads.adapters.InMobiAdapter",
                                    layout, ration);
                        } else {
                            adapter = unknownAdNetwork(layout, ration);
                        }
                    } else {
                        adapter = unknownAdNetwork(layout, ration);
                    }
                    break;
                case 2:
                    if (Class.forName("com.google.android.gms.ads.AdView") != null) {
                        // AdMob maps 200005 to the interstitial adapter and 200001 to the banner
                        // adapter; other types get no adapter.
                        if (layout.getAdType() == 200005) {
                            adapter = getNetworkAdapter("com.beldavia.ads.aggregationads.adapters.GoogleAdMobInterstitialAdsAdapter",
                                    layout, ration);
                        } else if (layout.getAdType() == 200001) {
                            adapter = getNetworkAdapter("com.beldavia.ads.aggregationads.adapters.GoogleAdMobAdsAdapter",
                                    layout, ration);
                        } else {
                            adapter = unknownAdNetwork(layout, ration);
                        }
                    } else {
                        adapter = unknownAdNetwork(layout, ration);
                    }
                    break;
                default:
                    adapter = unknownAdNetwork(layout, ration);
                    break;
            }
        } catch (ClassNotFoundException e) {
            // Requested ad network SDK not included in the project
            adapter = unknownAdNetwork(layout, ration);
        } catch (VerifyError e) {
            // Requested ad network was broken
            e.printStackTrace();
            adapter = unknownAdNetwork(layout, ration);
        }

        return adapter;
    }

    /**
     * Return the Ad network
     *
     * @param ClassName the adapter class to instantiate
     * @param layout the layout that shows the ad
     * @param ration the ad platform entry
     * @return AdWhirlAdapter A new class associated with a platform of advertising.
     */
    private static AdWhirlAdapter getNetworkAdapter(String ClassName,
                                                    AdViewLayout layout, Ration ration) {
        // The named class must have a public (AdViewLayout, Ration) constructor. Any reflection
        // failure is printed and yields null, which handle turns into an exception. The log line
        // below runs either way.
        AdWhirlAdapter adapter = null;
        try {
            adapter = (AdWhirlAdapter) Class
                    .forName(ClassName)
                    .getConstructor(new Class[]
                            {AdViewLayout.class, Ration.class})
                    .newInstance(new Object[]
                            {layout, ration});
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.log("AdWhirlAdapter", "当前的Adapter: " + ClassName);

        return adapter;
    }

    /**
     * Ration is not an advertising platform of management
     *
     * @param layout the layout that shows the ad
     * @param ration the ad platform entry
     * @return adWhirlAdapter
     */
    private static AdWhirlAdapter unknownAdNetwork(final AdViewLayout layout,
                                                   final Ration ration) {
        // Always null, so an unsupported platform or ad type makes handle throw.
        return null;
    }

    public abstract void handle();

    public void willDestroy() {

    }

    /**
     * Picks the adapter for the ration's platform and starts it. Throws "Invalid adapter" when
     * none could be built.
     */
    public static AdWhirlAdapter handle(AdViewLayout layout, Ration ration)
            throws Exception {
        AdWhirlAdapter adapter = getAdapter(layout, ration);

        if (adapter != null) {
            adapter.handle();
        } else {
            throw new Exception("Invalid adapter");
        }
        return adapter;
    }
}
