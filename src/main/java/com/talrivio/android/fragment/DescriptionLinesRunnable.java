package com.talrivio.android.fragment;

final class DescriptionLinesRunnable implements Runnable {
	final AppDetailsFragment2 owner;

	DescriptionLinesRunnable(AppDetailsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.isAdded())
			owner.applyDescriptionLines(owner.descriptionView.getLineCount());
	}
}
