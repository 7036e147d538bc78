/*
 * Opens RelatedAppListActivity from the related-apps title bar, passing the current app's id and
 * name as the APPPKG and APPNAME extras, then logs a click_similar_more event keyed by that id.
 * RelatedAppsLoadTask attaches it only when there are more related apps than two rows can hold.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrivio.android.activity.RelatedAppListActivity;

import me.beldavia.utility.Analytics;

final class RelatedAppsClickListener
    implements android.view.View.OnClickListener
{
    final RelatedAppsLoadTask owner;

    @Override
    public final void onClick(View view)
    {
        Bundle bundle = new Bundle();
        // Both extras come from owner.details, which must still be set when the title bar is
        // clicked.
        bundle.putString("APPPKG", owner.owner.details.getId());
        bundle.putString("APPNAME", owner.owner.details.getName());
        Intent intent = new Intent(owner.owner.getActivity(), RelatedAppListActivity.class);
        intent.putExtras(bundle);
        owner.owner.startActivity(intent);
        Analytics.trackEvent(owner.owner.getActivity(), "app_details", "click_similar_more", owner.owner.details.getId(), 1L);
    }

    RelatedAppsClickListener(RelatedAppsLoadTask relatedappsloadtask)
    {
        owner = relatedappsloadtask;
    }
}
