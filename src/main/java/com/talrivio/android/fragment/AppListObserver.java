package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;

/**
   * Event handle when apps data updated.
   */
  final class AppListObserver extends ContentObserver {
    final UpdateFragment owner;

    public AppListObserver(UpdateFragment fragment) {
      super(new Handler());
      owner = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
      // Every change queries the sections again (a row may move, e.g. to the ignored section) and
      // recounts the batch button. An empty list brings back the reload layout, but a non-empty one
      // never hides it.
      if (owner.isAdded()) {
        if (owner.adapter != null) {
          owner.adapter.requery();
        }
        if (owner.adapter != null && owner.adapter.getCount() == 0) {
          owner.reloadLayout.setVisibility(View.VISIBLE);
        }
        owner.refreshBatchButton();
      }
    }
  }
