/*
 * Opens UsageHistoryFragment in the hosting FrameActivity with a zoom transition, using its class
 * name as tag and passing no arguments. The host activity must be a FrameActivity or the cast
 * throws.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.talrivio.android.FrameActivity;
import com.talrivio.android.TransitionType;

final class UsageHistoryClickListener implements OnClickListener
{
 final AccountFragment fragment;
    
    UsageHistoryClickListener(AccountFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        ((FrameActivity) fragment.getActivity()).showFragment(UsageHistoryFragment.class,
            null,UsageHistoryFragment.class.getName(), true, TransitionType.ZOOM);                      
    }
}
