// Stand-in for the maker's own ad SDK (com.beldavia.ads.core, not published): load callbacks.
package com.beldavia.ads.core;

import java.util.List;

public interface OMAdListener {
    void onFailed(OMAdView view);

    void onCompleted(OMAdView view, List<AdInfo> adInfoList, Object... obj);

    void onClicked(OMAdView view, AdInfo info, Object... obj);
}
