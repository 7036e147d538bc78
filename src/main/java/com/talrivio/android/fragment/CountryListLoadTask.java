/*
 * Loads the global country list for a CountryListFragment and applies the result to it.
 * onPreExecute shows the fragment's loading view, doInBackground fetches the list through
 * GlobalCountriesRequest, and onPostExecute stores it on the fragment, builds the tabs and sets
 * the pager's page margin. If the result is null, the host activity is finished instead.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.R;

import me.beldavia.api.GlobalCountriesRequest;
import me.beldavia.protobuf.GlobalCountryListProto;
import me.beldavia.utility.BackgroundTask;
import android.view.View;

final class CountryListLoadTask extends BackgroundTask {
    CountryListLoadTask(CountryListFragment fragment) {
        this.fragment = fragment;
    }

    final CountryListFragment fragment;

    @Override
    protected final void onPreExecute() {
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        GlobalCountryListProto.GlobalCountryList globalcountrylist;
        globalcountrylist = (GlobalCountryListProto.GlobalCountryList) obj;
        // With no list there is nothing to put in the pager, so the activity is closed rather than
        // left with an empty screen.
        if (globalcountrylist != null) {
            fragment.countries = globalcountrylist;
            fragment.addTabs();
            fragment.viewPager.setPageMarginDrawable(R.drawable.page_margin);
            if (fragment.loadingView != null) {
                // The spinner is hidden only after the pager and tabs are set up.
                fragment.loadingView.setVisibility(View.GONE);
            }
        } else {
            fragment.getActivity().finish();
        }
        return;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // The request gets an empty argument array. The cast runs here, so a result that is not a
        // GlobalCountryList throws ClassCastException in doInBackground rather than in
        // onPostExecute.
        return (GlobalCountryListProto.GlobalCountryList) GlobalCountriesRequest.create(fragment.getActivity()).load(new String[0]);
    }
}
