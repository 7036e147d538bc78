/*
 * Click handler that shows or hides the details fragment's popup layout, setting the icon to
 * more_hide when shown and more_show when gone. Any state other than VISIBLE, including INVISIBLE,
 * counts as hidden.
 */
package com.talrivio.android.fragment;

import android.view.View;

import com.talrivio.android.R;

final class ToggleVisibilityListener implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	ToggleVisibilityListener(AppDetailsFragment2 fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		boolean isVisible = this.owner.popupLayout.getVisibility() == View.VISIBLE;
		if (isVisible) {
			this.owner.popupLayout.setVisibility(View.GONE);
			this.owner.popupImage.setImageResource(R.drawable.more_show);
		} else {
			this.owner.popupLayout.setVisibility(View.VISIBLE);
			this.owner.popupImage.setImageResource(R.drawable.more_hide);
		}
	}
}
