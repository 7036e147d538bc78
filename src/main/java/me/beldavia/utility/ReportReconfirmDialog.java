/*
 * Base for report confirmation dialogs without a don't-ask option. Subclasses give the question
 * text and onConfirmed. show inflates the report layout, sets the question, and adds OK and Cancel
 * buttons, where only OK calls onConfirmed. Nothing is stored, so every show asks again.
 */
package me.beldavia.utility;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrivio.android.R;

import me.beldavia.customview.ThemedAlertDialogBuilder;

public abstract class ReportReconfirmDialog {
    private Activity activity;
    private TextView questionView;

    public ReportReconfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        ThemedAlertDialogBuilder alertDialogBuilder = new ThemedAlertDialogBuilder(activity);
    	LayoutInflater inflater = activity.getLayoutInflater();
    	View view = inflater.inflate(R.layout.dialog_reconfirm_report, null);
        questionView = (TextView)view.findViewById(R.id.question);
        questionView.setText(getQuestion());
        alertDialogBuilder
            .setView(view)
            .setPositiveButton(R.string.ok, new ReportReconfirmOkListener(this))
            .setNegativeButton(R.string.Cancel,new ReportReconfirmCancelListener(this))
            .show();
    }

    public abstract void onConfirmed();

    public abstract String getQuestion();
}
