/*
 * Adapter callback that reruns preselection over the items already loaded whenever a load starts,
 * so the selection totals and the install button follow a reload.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.AdapterCallbacks;

import java.util.List;

final class ReloadTask extends AdapterCallbacks {

    final OneKeyInstallFragment fragment;

    ReloadTask(OneKeyInstallFragment adapterCallbacks) {
        super(adapterCallbacks);

        fragment = adapterCallbacks;
    }

    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();

        List<MustHaveItem> items = fragment.adapter.getItems();

        fragment.getActivity();

        OneKeyInstallFragment.selectAvailableApps(items, fragment.handler);
    }
}
