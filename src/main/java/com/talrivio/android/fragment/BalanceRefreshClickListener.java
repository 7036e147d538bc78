/*
 * Retries the balance query. It swaps the refresh icon for the loading bar and stores the new
 * BalanceTask on the fragment, so onDestroyView cancels this latest one.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class BalanceRefreshClickListener implements OnClickListener
{
    final AccountFragment fragment;
    
    BalanceRefreshClickListener(AccountFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        fragment.refreshIcon.setVisibility(View.GONE);
        fragment.loadingBar.setVisibility(View.VISIBLE);
        fragment.balanceTask = new BalanceTask(fragment);
        fragment.balanceTask.execute();
    }
}
