/*
 * Opens RechargeHistoryFragment through the hosting FrameActivity, with no arguments, the class
 * name as tag, true as the fourth flag and a zoom transition. The cast requires the account
 * fragment to live in a FrameActivity.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.talrivio.android.FrameActivity;
import com.talrivio.android.TransitionType;

final class RechargeHistoryClickListener implements OnClickListener
{
 final AccountFragment fragment;
    
    RechargeHistoryClickListener(AccountFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        ((FrameActivity) fragment.getActivity()).showFragment(RechargeHistoryFragment.class,
            null,RechargeHistoryFragment.class.getName(), true, TransitionType.ZOOM);                      

    }
}
