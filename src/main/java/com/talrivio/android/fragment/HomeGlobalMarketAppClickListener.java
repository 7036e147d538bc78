/*
 * Click handler for an app in the home page's global market section: it opens the app's detail
 * screen and logs an analytics event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class HomeGlobalMarketAppClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    final AppListItemProto.AppListItem item;

    HomeGlobalMarketAppClickListener(HomeFragment homeFragment, AppListItemProto.AppListItem appListItem) {
        this.fragment = homeFragment;
        this.item = appListItem;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openAppDetails(fragment.getActivity(), item.getId());
        // Unlike the cluster handlers, no background sync is started, and the event has action
        // "app", a null label and value 1.
        Analytics.trackEvent(fragment.getActivity(), "MainPage_Global_Market", "app", null, 1L);
    }

}
