package com.talrivio.android;

/**
 * Callbacks for each stage of a load: start, success, failure, refresh and teardown.
 */
public interface LoadStateListener {
    void onLoadFailed();

    void onLoadStart();

    void onLoadSuccess();

    void onRefresh();

    void onDestroy();
}
