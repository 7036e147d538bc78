/*
 * Click handler for the description text that toggles the alternative-apps footer between
 * collapsed and expanded.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class ExpandDescriptionListener implements View.OnClickListener {
	final AlternativeAppsFragment owner;

	ExpandDescriptionListener(AlternativeAppsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.toggleDescription();
	}
}
