/*
 * Loads an app's details for owner.appPkg and hands them to the owning AppDetailsFragment2.
 * doInBackground asks AppDetailsClient for the record and writes it into owner.details.
 * onPostExecute then renders it with populateDetails and showDetails, passing the client's result
 * code, and onCancelled aborts the request. All three share the loader field, so the result code
 * and the cancel reach the same client instance.
 */
package com.talrivio.android.fragment;

import me.beldavia.api.service.AppDetailsClient;
import me.beldavia.utility.BackgroundTask;
import me.beldavia.protobuf.AppDetailsProto;
import android.view.View;

final class AppDetailsLoadTask
    extends BackgroundTask
{
    AppDetailsClient loader;
    final AppDetailsFragment2 owner;

    AppDetailsLoadTask(AppDetailsFragment2 appdetailsfragment)
    {
        super();
        owner = appdetailsfragment;
    }

    @Override
    public final void onPostExecute(Object obj)
    {
        // Stays 0 when loader was never assigned.
        int i = 0;
        if (owner.isAdded()) {
            // The header is hidden at most once for a non-internal fragment; loadingDone stays
            // true afterwards, so later completions skip this step.
            if (!owner.internal && !owner.loadingDone) {
                owner.headerLayout.setVisibility(View.GONE);
                owner.loadingDone = true;
            }
            if (loader != null) {
                i = loader.getResultCode();
            }
            owner.populateDetails(i, false);
            owner.showDetails();
            if (owner.helper != null) {
                owner.helper.flushHandler();
            }
        }
    }

    @Override
    protected final Object doInBackground()
    {
        loader = AppDetailsClient.getInstance(owner.getActivity());
        String params[] = new String[1];
        params[0] = owner.appPkg;
        AppDetailsProto.AppDetails appdetails = (AppDetailsProto.AppDetails)loader.request(params);
        // A reply with a null or empty id is discarded, and details keeps its earlier value.
        if (appdetails != null && appdetails.getId() != null && appdetails.getId().length() != 0) {
            owner.details = appdetails;
        }
        return null;
    }

    @Override
    public final void onCancelled()
    {
        super.onCancelled();
        if (loader != null) {
            loader.cancel();
        }
    }
}
