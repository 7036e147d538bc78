/*
 * Click handler for the expand button that toggles the alternative-apps description between 3 and
 * 16 lines.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class ToggleDescriptionListener implements View.OnClickListener {
	final AlternativeAppsFragment owner;

	ToggleDescriptionListener(AlternativeAppsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.toggleDescription();
	}
}
