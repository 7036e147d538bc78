package com.talrivio.android;

/**
 * Callbacks for each stage of a load: start, success, failure, refresh and teardown, and for each
 * loaded page.
 */
public interface LoadStateListener {
    void onLoadFailed();

    void onLoadStart();

    void onLoadSuccess();

    void onRefresh();

    void onDestroy();

    void onLoadComplete();

    void onHasMore();

    void onLastPage();

    void onEmpty();

    void onNoMoreData();
}
