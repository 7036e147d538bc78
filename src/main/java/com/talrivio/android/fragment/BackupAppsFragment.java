/*
 * Shows backed-up APK files in a list where entries can be checked, installed in a batch or
 * deleted, with totals for used and free space. The apps list and the selectedPositions set are
 * shared with the adapter, the message handler, the install runnable and the click listeners.
 * Selection holds list positions, not entries, so any code that reorders apps must shift or clear
 * it. Entries arrive through listHandler message 0, and updateButtons re-derives the check-all box
 * and the install button from the selection count. A batch install sets installPending, and the
 * next onResume then rescans unless AUTO_INSTALL is on.
 */
package com.talrivio.android.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.util.HashSet;
import java.util.LinkedList;

import me.beldavia.model.ApkFileInfo;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.ReconfirmDialog;

public final class BackupAppsFragment extends BaseListFragment
{

    /**
     * Creates the shared collections and handlers before any view exists; the observer and refresh
     * handler are dropped in onDestroyView and rebuilt in onResume.
     */
    public BackupAppsFragment()
    {
        apps = new LinkedList<ApkFileInfo>();
        installPending = false;
        listHandler = new BackupMessageHandler(this);
        selectedPositions = new HashSet<Integer>();
        contentObserver = new AppsStatusObserver(this);
        refreshHandler = new BackupRefreshHandler(this);
    }

    /**
     * Compares the selected count i with the selectable count j. With 3 of 3 selected the
     * check-all box is checked; with 2 of 3 it is unchecked and the button reads Install(2) and is
     * enabled. With nothing selected the button is disabled and shows the plain label. Skipping
     * when there is no adapter or the fragment is detached avoids touching views before
     * onActivityCreated or after removal.
     */
    final void updateButtons()
    {
        if(adapter != null && isAdded())
        {
            int i = 0;
            if(selectedPositions != null)
                i = selectedPositions.size();
            int j = adapter.countSelectable();
            // The check-all box is hidden when no entry can be installed.
            if(j == 0)
                checkAll.setVisibility(View.GONE);
            else
                checkAll.setVisibility(View.VISIBLE);
            // The i != 0 test keeps an empty list, where 0 equals 0, from showing the check-all
            // box as checked.
            if(i != 0 && i == j)
                checkAll.setChecked(true);
            else
                checkAll.setChecked(false);
            if(installButton != null)
            {
                if(i == 0)
                    installButton.setEnabled(false);
                else
                    installButton.setEnabled(true);
                // The count suffix is dropped when nothing is selected or nothing is selectable.
                if(i == 0 || j == 0)
                    installButton.setText(R.string.Install);
                else
                    installButton.setText(getString(R.string.Install) + "(" + i + ")");
            }
        }
    }

    @Override
    protected final void refresh()
    {
    }

    @Override
    protected final void onRetry(int i)
    {
    }

    /**
     * Inflates the layout, caches the views that updateSpaceUsage and updateButtons write to,
     * wires the batch and check-all listeners, and adds an ad view. The adapter does not exist
     * yet; it is built in onActivityCreated.
     */
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        View view = layoutinflater.inflate(R.layout.myapps_fragment, viewgroup, false);
        ((TextView)view.findViewById(0x1020004)).setText(R.string.myapps_empty_installed_hint);
        view.findViewById(R.id.blocks_head).setVisibility(View.VISIBLE);
        usageText = (TextView)view.findViewById(R.id.apks_space_usage);
        spaceText = (TextView)view.findViewById(R.id.available_space);
        loadingBar = (ProgressBar)view.findViewById(R.id.loading_apks);
        loadingBar.setVisibility(View.GONE);
        installButton = (Button)view.findViewById(R.id.batch);
        installButton.setText(R.string.Install);
        installButton.setOnClickListener(new BatchInstallClickListener(this));
        checkAll = (CheckBox)view.findViewById(R.id.batch_check);
        checkAll.setOnClickListener(new CheckAllClickListener(this));
        // Must run after usageText and spaceText are found, since it writes to both.
        updateSpaceUsage();
        adContainer = (LinearLayout)view.findViewById(R.id.adView);
        AdViewLayout adviewlayout = new AdViewLayout(getActivity(), "AD_PLACEMENT_ID");
        adContainer.addView(adviewlayout);
        return view;
    }

    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // The adapter is created only once the activity exists, and the first scan starts right
        // after the list is wired.
        adapter = new BackupListAdapter(this, getActivity());
        ListView listview = getListView();
        View view = new View(getActivity());
        // -1 is MATCH_PARENT, so the header spans the full width with zero height.
        view.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, 0));
        view.setClickable(false);
        view.setOnClickListener(null);
        view.setBackgroundColor(getResources().getColor(R.color.background_default));
        listview.addHeaderView(view);
        setListAdapter(adapter);
        // The false flag marks the initial scan; onResume passes true for the rescan after a batch
        // install.
        scanThread = new ApkScanThread(this, false);
        scanThread.start();
        // Clears a flag left from an earlier view, so the first resume after creation does not
        // start a second scan.
        installPending = false;
        ((AppTabsFragment)getParentFragment()).addListener(new ScanResultListener(this));
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(getActivity());
        Analytics.trackPage(getActivity(), "myapps_backup_already");
    }

    /**
     * Positions refer to rows of the old list, so they are cleared along with the ad view, and the
     * running scan is interrupted. Nulling contentObserver and refreshHandler stops
     * AppsStatusObserver from posting refreshes and makes onResume create fresh ones.
     */
    public final void onDestroyView()
    {
        super.onDestroyView();
        selectedPositions.clear();
        if(adContainer != null)
        {
            adContainer.removeAllViews();
            adContainer = null;
        }
        if(scanThread != null)
            scanThread.interrupt();
        contentObserver = null;
        refreshHandler = null;
        installButton = null;
    }

    /**
     * Unregistering here pairs with the registration in onResume, so changes that happen while
     * paused are not delivered.
     */
    public final void onPause()
    {
        super.onPause();
        if(contentObserver != null)
            getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    }

    public final void onResume()
    {
        super.onResume();
        updateButtons();
        if(contentObserver == null)
            contentObserver = new AppsStatusObserver(this);
        if(refreshHandler == null)
            refreshHandler = new BackupRefreshHandler(this);
        // true asks for notifications on the provider URI and every URI below it.
        getActivity().getContentResolver().registerContentObserver(AppsStatusProvider.getContentUri(getActivity()), true, contentObserver);
        // After a batch install, the list is rescanned on return unless AUTO_INSTALL is set; the
        // flag is cleared either way, so at most one rescan follows each batch.
        if(installPending)
        {
            if(!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("AUTO_INSTALL", false))
            {
                scanThread = new ApkScanThread(this, true);
                scanThread.start();
            }
            installPending = false;
        }
    }

    /**
     * Sums the size of every listed entry before formatting, for example sizes 2000 and 3000 give
     * 5000, and shows the free space beside it.
     */
    final void updateSpaceUsage()
    {
        long l = 0L;
        for(ApkFileInfo apkfileinfo : apps)
            l += apkfileinfo.size;

        usageText.setText(getString(R.string.apks_space_usage, AppUtils.formatSize(l)));
        spaceText.setText(getString(R.string.available_space, AppUtils.getAvailableSpaceText()));
    }

    // Asks for confirmation first when enabled, otherwise deletes the backup file directly.
    static void deleteApk(BackupAppsFragment fragment, ApkFileInfo app)
    {
        // The task holds the entry object itself, so the removal in onConfirmed targets that entry
        // rather than a list position.
        ReconfirmDialog reconfirmdialog = new DeleteBackupTask(fragment, fragment.getActivity(), app);
        if(reconfirmdialog.shouldShow())
        {
            reconfirmdialog.show();
        } else
        {
            reconfirmdialog.onConfirmed();
        }
    }

    /**
     * Created on the first batch install click when AUTO_INSTALL is on, reused afterwards, and
     * hidden by listHandler message 1.
     */
    ProgressDialog installDialog;
    BackupListAdapter adapter;
    private LinearLayout adContainer;
    AppsStatusObserver contentObserver;
    Button installButton;
    CheckBox checkAll;
    private ProgressBar loadingBar;
    private TextView usageText;
    private TextView spaceText;
    /**
     * Nulled in onDestroyView, which AppsStatusObserver checks before sending.
     */
    BackupRefreshHandler refreshHandler;
    /**
     * The latest scan; each new scan replaces it, and onDestroyView interrupts it.
     */
    ApkScanThread scanThread;
    /**
     * Entries shown by the adapter, filled through listHandler and trimmed by DeleteBackupTask.
     */
    LinkedList<ApkFileInfo> apps;
    /**
     * Set by a batch install click and consumed by the next onResume.
     */
    boolean installPending;
    Handler listHandler;
    /**
     * Adapter positions into apps, not entries; cleared after a batch install, a delete or
     * onDestroyView.
     */
    HashSet<Integer> selectedPositions;
}
