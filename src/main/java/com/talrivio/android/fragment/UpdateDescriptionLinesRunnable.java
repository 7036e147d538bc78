package com.talrivio.android.fragment;

final class UpdateDescriptionLinesRunnable implements Runnable {
	final AppDetailsFragment2 owner;

	UpdateDescriptionLinesRunnable(AppDetailsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.isAdded())
			owner.applyUpdateDescriptionLines(owner.updateDescriptionView.getLineCount());
	}
}
