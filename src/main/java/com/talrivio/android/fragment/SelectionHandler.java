/*
 * Mirrors a user's vote and save state onto the fragment's buttons. arg1 sets like or dislike, and
 * arg2 sets the save button.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

final class SelectionHandler extends Handler
{
  SelectionHandler(ImageSharedDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  final ImageSharedDetailFragment fragment;
  
  @Override
  public final void handleMessage(Message msg)
  {
    // Only 1 and 2 change the vote buttons and voteState; any other arg1 leaves them as they were.
    if (msg.arg1 == 1)
    {
      fragment.likeButton.setSelected(true);
      fragment.dislikeButton.setSelected(false);
      fragment.voteState = 1;
    }
    else if (msg.arg1 == 2)
    {
      fragment.likeButton.setSelected(false);
      fragment.dislikeButton.setSelected(true);
      fragment.voteState = 2;
    }
    // An arg2 of 1 selects save, and any other value clears it.
    if (msg.arg2 == 1)
    {
      fragment.saveButton.setSelected(true);
      return;
    }
    fragment.saveButton.setSelected(false);
  }
}
