/*
 * Starts the SDK's recharge flow from the account fragment's activity when the recharge button is
 * tapped; getActivity must be non-null at click time.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import me.beldavia.sdk.PaymentSdk;

final class AccountRechargeClickListener implements OnClickListener
{
    final AccountFragment fragment;
    
    AccountRechargeClickListener(AccountFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        PaymentSdk.startRecharge(fragment.getActivity());
    }

}
