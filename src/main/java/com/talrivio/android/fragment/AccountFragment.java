/*
 * Shows the signed-in user's account screen: the nickname from the SDK, a balance loaded by
 * BalanceTask, and buttons that start a recharge, open recharge or usage history, or retry the
 * balance query. The fragment owns its views and the current balanceTask, and its helper listeners
 * and the task reach into those package-visible fields directly. A new balance query starts on
 * every resume, and the running one is cancelled when the view is destroyed.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseFragment;
import me.beldavia.sdk.PaymentSdk;

public class AccountFragment extends BaseFragment
{
    public static String pushServiceAction = "me.beldavia.android.lite.pushservice.listener";
    
    private String nickName;
    
    TextView balanceView;
    
    View refreshButton;
    
    ProgressBar loadingBar;
    
    BalanceTask balanceTask;
    
    ImageView refreshIcon;
    
    private int accountType = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getActivity().getSharedPreferences("BELDAVIA", 0);
        nickName = PaymentSdk.getUserName(getActivity());
        accountType = preferences.getInt("account_type", 0);
        if (nickName != null && nickName.length() > 0) {
            // The nickname is cached under "nick_name" in the same "BELDAVIA" preferences only
            // when it is non-empty, so a missing name never overwrites a stored one.
            getActivity().getSharedPreferences("BELDAVIA", 0).edit().putString("nick_name", nickName).commit();
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.login_success, container,
                false);
        TextView accoutTextView = (TextView) v.findViewById(R.id.account);
        // Appends the nickname after the label text already in the layout, separated by a space.
        accoutTextView.setText(accoutTextView.getText() + " " + nickName);
        
        balanceView = (TextView) v.findViewById(R.id.balance);
        
        ((TextView) v.findViewById(R.id.recharge)).setOnClickListener(new AccountRechargeClickListener(this));
        ((TextView) v.findViewById(R.id.recharge_history)).setOnClickListener(new RechargeHistoryClickListener(this));
        ((TextView) v.findViewById(R.id.usage_history)).setOnClickListener(new UsageHistoryClickListener(this));

        // These views are package-visible because BalanceRefreshClickListener and BalanceTask toggle
        // them between the refresh icon and the loading bar.
        refreshButton = v.findViewById(R.id.refresh_button);
        refreshIcon = (ImageView) v.findViewById(R.id.refresh);
        loadingBar = (ProgressBar) v.findViewById(R.id.loading_pb);
        refreshIcon.setOnClickListener(new BalanceRefreshClickListener(this));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
 
        setupActionBar(getString(R.string.my_account));
        setDrawerEnabled(false);
        
        // A fresh task is built each time because an AsyncTask can execute only once, so the
        // previous instance cannot be reused.
        if (balanceTask != null)
        {
            balanceTask.cancel(true);
        }
        balanceTask = new BalanceTask(this);
        balanceTask.execute();
    
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (balanceTask != null)
        {
            // After cancel, AsyncTask runs onCancelled instead of onPostExecute, so the finished
            // query no longer writes into views that are gone.
            balanceTask.cancel(true);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

   
}
