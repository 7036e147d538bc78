/*
 * Tab host for backup, with an available tab and an already-backed-up tab. It also works as a
 * small broadcaster: child fragments register ScanListener objects, and found paths or refresh
 * requests are passed to every one of them in registration order.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseTabsFragment;

import java.util.ArrayList;
import java.util.List;

public class AppTabsFragment extends BaseTabsFragment {
    /**
     * Set to null in onDestroyView, which is why every method checks it before use.
     */
    private List<ScanListener> listeners = new ArrayList();

    @Override
    protected final void addTabs() {
        this.tabAdapter.addTab(new BackupAvailableFragment(), getString(R.string.backup_avaiable));
        this.tabAdapter.addTab(new BackupAppsFragment(), getString(R.string.backup_already));
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(getString(R.string.backup));
    }

    /**
     * Registrations made after onDestroyView are silently dropped. A listener added twice is
     * notified twice.
     */
    public final void addListener(ScanListener scanListener) {
        if (this.listeners != null) {
            this.listeners.add(scanListener);
        }
    }

    /**
     * Null entries are skipped, and the same list object is passed to every listener.
     */
    public final void dispatchPaths(List<String> list) {
        if (this.listeners != null) {
            for (ScanListener listener : this.listeners) {
                if (listener != null) {
                    listener.onPaths(list);
                }
            }
        }
    }

    public final void dispatchRefresh() {
        if (this.listeners != null) {
            for (ScanListener listener : this.listeners) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.listeners != null) {
            this.listeners.clear();
        }
        // Clearing and then nulling drops the references to child listeners, so none are notified
        // after the view is gone.
        this.listeners = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
