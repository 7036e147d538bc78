/*
 * Receives a share task's result on the handler's thread. It then shows an error toast, or passes
 * the saved image path with its link and text to the fragment's action helper.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrivio.android.R;

@SuppressLint("HandlerLeak")
final class ShareResultHandler extends Handler {
    final ImageShareListFragment fragment;

    ShareResultHandler(ImageShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        // msg.obj must be a Bundle. Its filePath holds either an image path or an error code as
        // text.
        Bundle ret = (Bundle) msg.obj;
        String filePath = ret.getString("filePath");
        String imageShareLink = ret.getString("imageShareLink");
        String imageShareContent = ret.getString("imageShareContent");
        // A null filePath shows nothing. After any message handled while the fragment is attached,
        // the sharing flag is cleared so the next share click can proceed.
        if (filePath != null) {
            // 403: no storage, 404: network error
            if (filePath.equals(String.valueOf(403))) {
                Toast.makeText(fragment.getActivity(),
                        fragment.getString(R.string.no_storage), Toast.LENGTH_SHORT).show();
            } else if (filePath.equals(String.valueOf(404))) {
                Toast.makeText(fragment.getActivity(),
                        fragment.getString(R.string.Network_Error), Toast.LENGTH_SHORT).show();

            } else if (fragment.actionHelper != null) {
                // With no action helper, the result is dropped.
                fragment.actionHelper.shareImage(filePath, imageShareLink, imageShareContent);
            }
        }
        ((ImageShareListFragment) fragment).sharing = false;
    }
}
