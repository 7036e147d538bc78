/*
 * Turns a share result posted to this handler into user feedback for an ImageListFragment. It
 * reads the path, link and content from the message's Bundle, then either shows an error toast or
 * passes them to the fragment's actionHelper to share the image.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrivio.android.R;

@SuppressLint("HandlerLeak")
final class ImageListShareResultHandler extends Handler {
	final ImageListFragment fragment;

	ImageListShareResultHandler(ImageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive after the fragment is detached are dropped whole, because the
		// toasts need getActivity and getString.
		if (fragment.isAdded()) {
			Bundle bundle = (Bundle) msg.obj;
			String filePath = bundle.getString("filePath");
			String imageShareLink = bundle.getString("imageShareLink");
			String imageShareContent = bundle.getString("imageShareContent");
			if (filePath != null) {
				// The path field doubles as an error code: "403" shows the no-storage toast, "404"
				// shows the network error toast, and anything else is used as a real file path.
				if (filePath.equals(String.valueOf(403))) {
					Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_storage), Toast.LENGTH_SHORT).show();
				} else if (filePath.equals(String.valueOf(404))) {
					Toast.makeText(fragment.getActivity(), fragment.getString(R.string.Network_Error), Toast.LENGTH_SHORT).show();
				} else {
					if (fragment.actionHelper != null) {
						fragment.actionHelper.shareImage(filePath, imageShareContent, imageShareLink);
					}
				}
			}
			// Reset whenever the fragment is attached, including when filePath is null.
			fragment.dataLoaded = false;
		}
	}
}
