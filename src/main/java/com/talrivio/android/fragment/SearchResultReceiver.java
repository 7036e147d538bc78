package com.talrivio.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class SearchResultReceiver extends ResultReceiver {
    final SearchTouchListener owner;

    SearchResultReceiver(SearchTouchListener touchListener, Handler handler) {
        super(handler);
        owner = touchListener;
    }

    /**
     * Any result, whatever resultCode, reopens the search input's drop-down list.
     */
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {

        owner.fragment.searchText.showDropDown();
    }
}
