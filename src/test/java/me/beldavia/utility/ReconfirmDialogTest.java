package me.beldavia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import com.talrivio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReconfirmDialogTest {

	private int confirmed;

	private ReconfirmDialog dialog(Activity activity) {
		return new ReconfirmDialog(activity) {
			public void onConfirmed() {
				confirmed++;
			}

			public String getQuestion() {
				return "Delete?";
			}

			public String getPreferenceKey() {
				return "delete_record_not_ask";
			}
		};
	}

	@Test
	public void notAskAgainIsHonouredOnTheSecondCall() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ReconfirmDialog first = dialog(activity);
		assertTrue(first.shouldShow());
		first.show();
		AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((CheckBox) shown.findViewById(R.id.not_ask_check)).setChecked(true);
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, confirmed);

		assertFalse(dialog(activity).shouldShow());
	}
}
