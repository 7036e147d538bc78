package com.talrivio.android.base;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Send button of the payment feedback dialog: sends the chosen problem and the comment for the item.
 */
final class PaymentFeedbackSendListener implements DialogInterface.OnClickListener {
	final AppActionHelper owner;
	final RadioGroup reasons;
	final EditText comment;
	final String pkg;
	final int itemId;

	PaymentFeedbackSendListener(AppActionHelper owner, RadioGroup reasons, EditText comment, String pkg, int itemId) {
		this.owner = owner;
		this.reasons = reasons;
		this.comment = comment;
		this.pkg = pkg;
		this.itemId = itemId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RadioButton checked = (RadioButton) reasons.findViewById(reasons.getCheckedRadioButtonId());
		String text = (checked != null ? checked.getText() + " " : "") + comment.getText();
		new Thread(new PayFeedbackTask(owner, String.valueOf(itemId), text)).start();
	}
}
