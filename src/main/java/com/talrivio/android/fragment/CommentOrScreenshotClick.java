package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.ScreenShotActivity;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.protobuf.AppDetailsProto;

final class CommentOrScreenshotClick implements View.OnClickListener {
	final AppDetailsFragment2 owner;
	final List<String> urls;
	final AppDetailsProto.AppDetails details;
	final int index;

	CommentOrScreenshotClick(AppDetailsFragment2 owner, List<String> urls, AppDetailsProto.AppDetails details, int index) {
		this.owner = owner;
		this.urls = urls;
		this.details = details;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.getActivity(), ScreenShotActivity.class);
		intent.putStringArrayListExtra("SCREENSHOT_LIST", new ArrayList<String>(urls));
		intent.putExtra("INDEX", index);
		owner.startActivity(intent);
	}
}
