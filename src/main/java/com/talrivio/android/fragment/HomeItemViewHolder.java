/*
 * Holds four views of one home item in public fields, null until assigned.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class HomeItemViewHolder {
    public View primaryView;
    public View quaternaryView;
    public View secondaryView;
    public View tertiaryView;
}
