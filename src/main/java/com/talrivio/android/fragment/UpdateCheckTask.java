package com.talrivio.android.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.talrivio.android.R;

import java.lang.ref.WeakReference;

final class UpdateCheckTask extends AsyncTask {

    final SideMenuFragment owner;

    /**
     * A weak reference, so the task does not keep the status view alive after it goes away.
     */
    WeakReference<TextView> statusViewRef;

    UpdateCheckTask(SideMenuFragment fragment, TextView statusView) {
        super();
        owner = fragment;
        statusViewRef = new WeakReference<TextView>(statusView);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        String newVersionUrl;
        if (owner.isAdded() && statusViewRef.get() != null) {
            newVersionUrl = SideMenuFragment.getNewVersion(owner, owner.getActivity());
            // Writes the static URL_NEW_VERSION from the background thread.
            SideMenuFragment.newVersionUrl = newVersionUrl;
        } else {
            newVersionUrl = "";
        }
        return newVersionUrl;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String url_new_version = (String) result;
        // Checked again because the fragment or view may be gone by the time the task finishes.
        if (!owner.isAdded() || statusViewRef.get() == null) {
            return;
        }
        // A null or empty URL means no update, and the status view is hidden.
        if (url_new_version != null && url_new_version.length() > 0) {
            statusViewRef.get().setVisibility(View.VISIBLE);
            statusViewRef.get().setText(R.string.slidingmenu_update_new);
        } else {
            statusViewRef.get().setVisibility(View.GONE);
        }
    }

}
