/*
 * Opens DevApplistActivity from the developer-apps title bar, passing the current app's id and
 * name as the APPPKG and APPNAME extras, then logs a click_developers_more event keyed by the same
 * id. It reaches the fragment through the load task's owner, so owner.details must be set when the
 * click arrives.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrivio.android.activity.DevApplistActivity;

import me.beldavia.utility.Analytics;

final class DeveloperAppsClickListener
    implements android.view.View.OnClickListener
{
    final DeveloperAppsLoadTask owner;

    @Override
    public final void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putString("APPPKG", owner.owner.details.getId());
        bundle.putString("APPNAME", owner.owner.details.getName());
        Intent intent = new Intent(owner.owner.getActivity(), DevApplistActivity.class);
        intent.putExtras(bundle);
        owner.owner.startActivity(intent);
        Analytics.trackEvent(owner.owner.getActivity(), "app_details", "click_developers_more", owner.owner.details.getId(), 1L);
    }

    DeveloperAppsClickListener(DeveloperAppsLoadTask developerappsloadtask)
    {
        owner = developerappsloadtask;
    }
}
