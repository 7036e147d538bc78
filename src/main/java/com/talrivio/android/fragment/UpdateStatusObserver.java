/*
 * Redraws the list rows on each provider change without requerying, and ignores changes once the
 * fragment is detached or its adapter is released.
 */
package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class UpdateStatusObserver extends ContentObserver {
		final UpdateFragment owner;

		public UpdateStatusObserver(UpdateFragment fragment) {
			super(new Handler());
			owner = fragment;
		}

		@Override
		public final void onChange(boolean selfChange) {
			if (!owner.isAdded()) {
				return;
			}
			if (owner.adapter == null) {
				return;
			}
			owner.adapter.notifyDataSetChanged();
		}
	}
