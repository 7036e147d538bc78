/*
 * Views of an image cluster row, kept in the row's tag so that later binds reuse them.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.beldavia.layout.PlayCardClusterViewContent;

final class PlayCardImageViewHolder {

    public View imageBg;

    public ImageView image;

    public ImageView imageFg;

    public PlayCardClusterViewContent content;

    public LinearLayout titleBar;

}
