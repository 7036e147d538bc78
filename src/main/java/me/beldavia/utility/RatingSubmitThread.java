/*
 * Saves one rating off the main thread and reports back to the dialog. run stores it through
 * RatingsStore with the GUID and account from preferences, then creates or updates the dialog's
 * comment and saves the nickname. Last it posts 1 or 0 to callbackHandler, so RatingResultHandler
 * notifies the listener on the handler's thread.
 */
package me.beldavia.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.talrivio.android.R;

import me.beldavia.protobuf.AppCommentListProto;

final class RatingSubmitThread extends Thread {
        int stars;
        String comment;
        String nickname;
        String appId;
        int appType;
        RatingDialog ratingdialog;

        public RatingSubmitThread(RatingDialog ratingdialog1,String app_Id,int app_Type, int i, String s,String n) {
            super();
            comment = "";
            nickname = "";
            ratingdialog = ratingdialog1;
            appId = app_Id;
            appType = app_Type;
            stars = i;
            comment = s;
            nickname = n;
        }

        public final void run() {
        	SharedPreferences prefs = ratingdialog.activity.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE); 
            // Missing values default to GUID "0" and an empty account.
            String guid = prefs.getString("GUID", "0");
            String account = prefs.getString("account", "");
            if (comment == null ){
                comment = "";
            }
            // The same timestamp goes to the store and to the comment, so both agree.
            long ctime = System.currentTimeMillis();
            RatingsStore.saveRating(ratingdialog.activity, appId, appType, stars, guid, account, comment, nickname, ctime);
            // 1 when a new comment object is created, 0 when an earlier rated one is updated
            int i = 1;
            // An existing comment with stars is updated in place; a null or zero-star comment is
            // replaced by a new object.
            if (ratingdialog.comment != null && ratingdialog.comment.getComStars() > 0) {
                i = 0;
            }
            if (i == 1) {
            	ratingdialog.comment = new AppCommentListProto.AppCommentList.Comment();
            }
            // The comment is changed on this worker thread and read later by the handler, after
            // the message is sent.
            ratingdialog.comment.setComBy(ratingdialog.activity.getString(R.string.yourself));
            ratingdialog.comment.setComBody(comment);
            ratingdialog.comment.setComTime(ctime);
            ratingdialog.comment.setComStars(stars);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("nick_name", nickname);
            // commit blocks until written, which is acceptable off the main thread; the next show
            // prefills this nickname.
            editor.commit();
            Handler handler = ratingdialog.callbackHandler;
            handler.sendEmptyMessage(i);
        }
    }
