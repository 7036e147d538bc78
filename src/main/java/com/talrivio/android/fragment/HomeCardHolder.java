/*
 * Holds a card's cluster row, content layout and title bar views in public fields, null until
 * assigned.
 */
package com.talrivio.android.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.beldavia.layout.PlayCardClusterViewContent;

final class HomeCardHolder {
    public PlayCardClusterViewContent cluster;
    public RelativeLayout contentLayout;
    public LinearLayout titleBar;
}
