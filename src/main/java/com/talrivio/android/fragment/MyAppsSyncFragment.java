package com.talrivio.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivio.android.FrameActivity;
import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.beldavia.bean.CloudAppBean;
import me.beldavia.bean.InstalledAppRecord;
import me.beldavia.sdk.PaymentSdk;

/**
 * Cloud sync: uploads the installed apps (SyncToCloudTask) and shows the user's synced apps
 * (SyncUserInfoThread, SyncUiHandler).
 */
public class MyAppsSyncFragment extends Fragment implements View.OnClickListener {
    TextView timeText;
    TextView countText;
    TextView totalCountText;
    List apps;
    private SyncUiHandler handler;

    static String formatTime(long time) {
        return DateFormat.getDateTimeInstance().format(new Date(time));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myapps_fragment_sync, container, false);
        timeText = (TextView) view.findViewById(R.id.sync_time);
        countText = (TextView) view.findViewById(R.id.sync_count);
        totalCountText = (TextView) view.findViewById(R.id.sync_total_count);
        view.findViewById(R.id.sync_btn).setOnClickListener(this);
        view.findViewById(R.id.sync_to_local).setOnClickListener(this);
        handler = new SyncUiHandler(this, countText, timeText);
        if (PaymentSdk.isLoggedIn(getActivity())) {
            refreshApps();
        }
        return view;
    }

    final void refreshApps() {
        new SyncUserInfoThread(getActivity().getApplicationContext(), handler).start();
    }

    private String userId() {
        String userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("user_id", "");
        return userId.length() > 0 ? userId : PaymentSdk.getUserId(getActivity());
    }

    // Opens the synced apps to check and download.
    private void showSyncedApps() {
        ArrayList<String> packageNames = new ArrayList<String>();
        if (apps != null) {
            for (Object app : apps) {
                packageNames.add(((CloudAppBean) app).interName);
            }
        }
        Bundle args = new Bundle();
        args.putStringArrayList("packageNames", packageNames);
        args.putString("userId", userId());
        ((FrameActivity) getActivity()).showFragment(SyncAppsListFragment.class, args, SyncAppsListFragment.class.getName(), true, TransitionType.FADE);
    }

    @Override
    public void onClick(View v) {
        // Signed out, either button asks for sign-in first; a later tap syncs.
        if (!PaymentSdk.isLoggedIn(getActivity())) {
            PaymentSdk.startLogin(getActivity(), 8888);
            return;
        }
        if (v.getId() == R.id.sync_to_local) {
            showSyncedApps();
            return;
        }
        List<InstalledAppRecord> installed = new ArrayList<InstalledAppRecord>();
        Cursor cursor = getActivity().getContentResolver().query(AppsStatusProvider.getContentUri(getActivity()),
                new String[]{"package", "status", "lastmodifytime"}, "status=600 OR status=500", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                installed.add(new InstalledAppRecord(cursor.getString(0), cursor.getInt(1), cursor.getLong(2)));
            }
            cursor.close();
        }
        new SyncToCloudTask(this, getActivity(), userId(), installed).execute();
    }
}
