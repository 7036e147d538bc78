/*
 * Receives a string in Message.obj on the main thread and turns it into a toast or a share. "403"
 * shows the no_storage toast and "404" the Network_Error toast. Any other string is passed as a
 * path to actionHelper.shareImage with the fragment's share link and text.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrivio.android.R;

import org.apache.http.HttpStatus;

@SuppressLint({"HandlerLeak"})
final class ErrorToastHandler extends Handler
{
  ErrorToastHandler(ImageSharedDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  
  final ImageSharedDetailFragment fragment;
  
  @Override
  public final void handleMessage(Message msg)
  {
    // If the fragment is detached, nothing runs and reviewSubmitting stays set.
    if (fragment.isAdded())
    {
      String pathOrCode = (String)msg.obj;
      if (pathOrCode != null)
      {
        if (pathOrCode.equals(String.valueOf(HttpStatus.SC_FORBIDDEN))) {
          Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_storage), Toast.LENGTH_SHORT).show();
        } else if (pathOrCode.equals(String.valueOf(HttpStatus.SC_NOT_FOUND))) {
          Toast.makeText(fragment.getActivity(), fragment.getString(R.string.Network_Error), Toast.LENGTH_SHORT).show();
        } else if (fragment.actionHelper != null) {
          fragment.actionHelper.shareImage(pathOrCode, fragment.shareLink, fragment.shareContent);
        }
      }
      // A null obj still clears the flag, which lets ShareImageClickListener start another share.
      fragment.reviewSubmitting = false;
    }
  }
}
