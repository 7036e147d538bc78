package me.beldavia.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button used in list rows and buttons.
 */
public class RobotoButton extends Button {

	public RobotoButton(Context context) {
		super(context);
	}

	public RobotoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RobotoButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
