/*
 * Queries the account balance off the main thread and writes the outcome into AccountFragment's
 * views. On success it shows a formatted balance in mcoins; on failure it shows an error text and
 * makes the refresh control visible again.
 */
package com.talrivio.android.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.talrivio.android.R;
import me.beldavia.sdk.PaymentSdk;
import me.beldavia.sdk.account.BalanceInfo;
import me.beldavia.utility.AppUtils;

final class BalanceTask extends AsyncTask<Void, Void, BalanceInfo>
{
    final AccountFragment fragment;
    
    BalanceTask(AccountFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    protected BalanceInfo doInBackground(Void... params)
    {
        // Returns null when the fragment has been detached. onPostExecute checks isAdded first, so
        // that null is not shown as an error.
        if (!fragment.isAdded())
            return null;
        else
            return PaymentSdk.queryAccount(fragment.getActivity());
    }

    @Override
    protected void onPostExecute(BalanceInfo balanceInfo)
    {
        if (!fragment.isAdded()) return;
        
        if(balanceInfo != null)
        {
            // Example: a balance of 1500 is passed as the string "1500" to AppUtils.formatNumber
            // and placed between the balance label and the mcoin label.
            int balance = balanceInfo.getBalance();
            fragment.balanceView.setText(fragment.getString(R.string.account_balance) + " "
                + AppUtils.formatCount(String.valueOf(balance)) + " " + fragment.getString(R.string.paymentsdk_mcoins));
            fragment.refreshButton.setVisibility(View.GONE);
        } else {
            fragment.refreshButton.setVisibility(View.VISIBLE);
            fragment.refreshIcon.setVisibility(View.VISIBLE);
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.balanceView.setText(fragment.getString(R.string.account_balance) + " "
                + fragment.getString(R.string.balance_error));
        }

    }

    @Override
    protected void onPreExecute()
    {
        // Runs on the main thread before the query, showing a placeholder until onPostExecute
        // replaces it.
        fragment.balanceView.setText(fragment.getString(R.string.account_balance) + " ...");
    }

    
}
