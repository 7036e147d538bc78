/*
 * Caches a menu cell's icon, name and badge views in the view's tag.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
  public ImageView icon;
  public TextView nameView;
  public TextView cornerView;
}
