/*
 * Applies a title result to the fragment and writes it into the arguments bundle, so a recreated
 * fragment reads the new title in onCreateView. Null results are ignored.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;

final class TitleUpdateListener implements ResultCallback {

    final ExtraAppListFragment fragment;
    final Bundle arguments;

    TitleUpdateListener(ExtraAppListFragment fragment5, Bundle b) {
        fragment = fragment5;
        arguments = b;
    }

    @Override
    public final void onResult(Object result) {

        if (result != null) {

            fragment.setActionBarTitle(result.toString());

            arguments.putString("EXTRA_DATA_TITLE", result.toString());
        }
    }
}
