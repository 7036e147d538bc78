/*
 * Opens OneKeyInstallActivity from the must-have screen's action view, sliding it up from the
 * bottom, and logs the click under the must_have analytics category.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talrivio.android.R;
import com.talrivio.android.activity.OneKeyInstallActivity;
import me.beldavia.utility.Analytics;

final class OneKeyInstallClickListener implements OnClickListener
{
    final MustHaveFragment fragment;

    OneKeyInstallClickListener(MustHaveFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.getActivity(), OneKeyInstallActivity.class);
        fragment.startActivity(intent);
        // Must follow startActivity to take effect; the 0 gives the outgoing screen no exit
        // animation.
        fragment.getActivity().overridePendingTransition(R.anim.fly_in_from_bottom, 0);
        Analytics.trackEvent(fragment.getActivity(), "must_have", "click_must_have_up", "click_must_have_up", 0L);
    }
}
