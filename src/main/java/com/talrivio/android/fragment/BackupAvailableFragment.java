package com.talrivio.android.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.beldavia.utility.AppDownloadHelper;

/**
 * The "available for backup" tab: installed apps; the checked ones' APKs are copied to the backup
 * folder and handed to the "already backed up" tab.
 */
public class BackupAvailableFragment extends BaseListFragment implements View.OnClickListener, ScanListener {
    Map<String, Integer> checkedItems = new HashMap<String, Integer>();
    View actionButton;
    private CheckBox checkAll;
    ManageAppsAdapter listAdapter;
    Cursor loadedItems;
    Handler updateHandler = new UpdateHandler(this);

    static File getBackupDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "backup");
        dir.mkdirs();
        return dir;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.myapps_fragment, container, false);
        actionButton = view.findViewById(R.id.batch);
        actionButton.setOnClickListener(this);
        checkAll = (CheckBox) view.findViewById(R.id.batch_check);
        checkAll.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listAdapter = new ManageAppsAdapter(this, getActivity(), null);
        setListAdapter(listAdapter);
        ((AppTabsFragment) getParentFragment()).addListener(this);
        onRefresh();
    }

    final Cursor loadItems() {
        return getActivity().getContentResolver().query(AppsStatusProvider.getContentUri(getActivity()),
                AppDownloadHelper.PROJECTION, "status=600 OR status=500", null, "appname COLLATE LOCALIZED ASC");
    }

    final void refreshList() {
        if (loadedItems != null && listAdapter.getCursor() != loadedItems) {
            listAdapter.changeCursor(loadedItems);
        }
        ((TextView) actionButton).setText(checkedItems.isEmpty() ? getString(R.string.backup)
                : getString(R.string.backup) + "(" + checkedItems.size() + ")");
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view == checkAll) {
            if (checkAll.isChecked()) {
                listAdapter.selectAll();
            } else {
                listAdapter.deselectAll();
            }
            refreshList();
            return;
        }
        List<String> paths = new ArrayList<String>();
        PackageManager pm = getActivity().getPackageManager();
        for (String pkg : checkedItems.keySet()) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                File target = new File(getBackupDir(), pkg + "_" + pm.getPackageInfo(pkg, 0).versionCode + ".apk");
                copy(new File(info.sourceDir), target);
                paths.add(target.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        checkedItems.clear();
        checkAll.setChecked(false);
        refreshList();
        ((AppTabsFragment) getParentFragment()).dispatchPaths(paths);
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    @Override
    public void onPaths(List<String> list) {
    }

    @Override
    public void onRefresh() {
        new Thread(new ReloadRunnable(this)).start();
    }
}
