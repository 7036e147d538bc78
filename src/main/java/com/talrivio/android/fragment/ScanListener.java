/*
 * Callback for backup tab children: it receives found paths, or a plain refresh request.
 */
package com.talrivio.android.fragment;

import java.util.List;

public interface ScanListener {
    void onPaths(List<String> list);

    void onRefresh();
}
