/*
 * Views of a plain card cluster row, kept in the row's tag so that later binds reuse them.
 */
package com.talrivio.android.fragment;

import android.widget.LinearLayout;

import me.beldavia.layout.PlayCardClusterViewContent;

final class PlayCardClusterViewHolder {
    public PlayCardClusterViewContent content;
    public LinearLayout titleBar;
}
