/*
 * Adapter load callbacks bound to a GroupExtraGridFragment. Both the data-loaded and data-refreshed
 * events run the AdapterCallbacks behavior first.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.AdapterCallbacks;

final class AppGridFragmentCallback extends AdapterCallbacks
{
  final GroupExtraGridFragment fragment;

  AppGridFragmentCallback(GroupExtraGridFragment fragment)
  {
    // The fragment goes to the base class and is also kept here for its listener field.
    super(fragment);
    this.fragment = fragment;
  }

  @Override
  public final void onLoadComplete() {
    super.onLoadComplete();
    if (this.fragment.listener != null) {
      AppGridListener listener = fragment.listener;
      String title = GroupExtraGridFragment.groupTitle;
    }
  }

  @Override
  public final void onNoMoreData()
  {
    super.onNoMoreData();
    if (this.fragment.listener != null) {
      AppGridListener listener = fragment.listener;
      String title = GroupExtraGridFragment.groupTitle;
    }
  }
}
