package me.beldavia.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talrivio.android.R;

import me.beldavia.customview.ThemedAlertDialogBuilder;
import me.beldavia.protobuf.AppCommentListProto;
import me.beldavia.sdk.BeldaViaSdk;

/**
 * Star-rating dialog for one app. It is prefilled from comment when one is given; otherwise it
 * starts empty.
 */
public final class RatingDialog {
    AppCommentListProto.AppCommentList.Comment comment;
    String appId="";
    int appType;
    private String title;
    private String summary;
    private int state = 0;
    Handler callbackHandler = new RatingResultHandler(this);
    private Handler shareHandler = new ShareResultHandler(this);

    Activity activity;
    DialogInterface.OnCancelListener cancelListener;
    RatingSubmitListener ratingListener;
    EditText nickNameInput;
    RatingSubmitThread submitThread;

    public RatingDialog(Activity activity, String appId,int appType, String title, String summary, AppCommentListProto.AppCommentList.Comment comment) {
        this.activity = activity;
        this.appId = appId;
        this.appType = appType;
        this.comment = comment;
        this.title = title;
        this.summary = summary;
    }

    public RatingDialog show()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.rating_dialog_star, null);
        EditText userCommentInput = (EditText)view.findViewById(R.id.app_comment);
        nickNameInput = (EditText)view.findViewById(R.id.nick_name);
        RatingBar starRatingInput = (RatingBar)view.findViewById(R.id.ratingbar);
        // With no prior comment, the bar starts at 0 stars and the comment box is empty.
        int stars = comment == null ? 0 : comment.getComStars();
        String commentBody = comment == null ? "" : comment.getComBody();
        SharedPreferences prefs = activity.getSharedPreferences("BELDAVIA", 0);
        String nick_name = prefs.getString("nick_name", "");
        // When no nickname has been saved, the SDK user name is used instead.
        if (nick_name == null || nick_name.length() == 0)
        {
            nick_name = BeldaViaSdk.getUserName(activity);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("nick_name", nick_name);
        }
        // The field is filled only when some name was found; otherwise it keeps its layout
        // default.
        if (nick_name != null && nick_name.length() > 0)
        {
            nickNameInput.setText(nick_name);
        }
        userCommentInput.setText(commentBody);
        starRatingInput.setRating(stars);
       	
        AlertDialog dialog = (new ThemedAlertDialogBuilder(activity))
            .setView(view)
            .setPositiveButton(R.string.submit, new RatingDialogPositiveListener(this))
            .setNegativeButton(R.string.Cancel, new RatingDialogNegativeListener(this))
            .show();     
        
        // The button exists only after show(). Replacing its click listener stops the dialog from
        // closing automatically, so RatingSubmitClickListener closes it itself.
        Button submitButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        submitButton.setOnClickListener(new RatingSubmitClickListener(this, starRatingInput, userCommentInput, dialog));
        dialog.setOnCancelListener(new RatingDialogCancelListener(this));

        starRatingInput.setOnRatingBarChangeListener(new RatingBarChangeListener(this, starRatingInput, submitButton));
        // Submit starts disabled unless a prefilled rating exists. RatingBarChangeListener keeps
        // this in step after that.
        if (starRatingInput.getRating() > 0) {
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
        } else {
            submitButton.setClickable(false);
            submitButton.setEnabled(false);
        }
        
        return this;
    }

    public final void setRatingListener(RatingSubmitListener ratingSubmitListener)
    {
        ratingListener = ratingSubmitListener;
    }

    public final void setCancelListener(DialogInterface.OnCancelListener onCancelListener)
    {
        cancelListener = onCancelListener;
    }
    
}
