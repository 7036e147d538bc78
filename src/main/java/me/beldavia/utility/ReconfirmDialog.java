/*
 * Base for confirmation dialogs with a don't-ask-again checkbox. Subclasses supply the question,
 * the preference key and onConfirmed. show builds the dialog, and OK runs onConfirmed through
 * ReconfirmOkListener. Either button pressed with the box checked stores true under the key. show
 * does not read that flag; shouldShow reports it.
 */
package me.beldavia.utility;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrivio.android.R;

import me.beldavia.customview.ThemedAlertDialogBuilder;

public abstract class ReconfirmDialog {
    protected Activity activity;
    /**
     * Set only by show, and read by both button listeners, so it is null until show runs.
     */
    CheckBox notAskCheck;
    private TextView questionView;

	public ReconfirmDialog(Activity activity) {
		this.activity = activity;
	}

	public final void show() {
		final ThemedAlertDialogBuilder alertDialogBuilder = new ThemedAlertDialogBuilder(
				activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_reconfirm, null);
		questionView = (TextView) view.findViewById(R.id.question);
		notAskCheck = (CheckBox) view.findViewById(R.id.not_ask_check);
		questionView.setText(getQuestion());
		
		alertDialogBuilder
			.setView(view)
			.setPositiveButton(R.string.ok,new ReconfirmOkListener(this))
			.setNegativeButton(R.string.Cancel, new ReconfirmCancelListener (this))																													
			.show();
	}

    public abstract void onConfirmed();

  	public abstract String getQuestion();

	/**
	 * Returns true until a button has been pressed with the box checked; a key never stored counts
	 * as false.
	 */
	public final boolean shouldShow() {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	    boolean notAsk = prefs.getBoolean(getPreferenceKey(), false);
	    return !notAsk;
	}

    public abstract String getPreferenceKey();
}
