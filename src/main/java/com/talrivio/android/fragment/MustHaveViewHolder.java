/*
 * Child views of one row, cached as the view's tag. Headers fill title, summary and moreButton;
 * app cells fill the rest plus summary.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MustHaveViewHolder {
  View appView;
  TextView name;
  TextView size;
  TextView status;
  ImageView icon;
  TextView title;
  TextView summary;
  TextView moreButton;
  ImageView downloadButton;
}
