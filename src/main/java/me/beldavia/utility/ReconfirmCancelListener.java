/*
 * Handles the reconfirm dialog's Cancel button. When the don't-ask box is checked it saves true
 * under the owner's key in the default preferences, so shouldShow returns false afterwards.
 * onConfirmed is not called.
 */
package me.beldavia.utility;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

final class ReconfirmCancelListener implements android.content.DialogInterface.OnClickListener {
        ReconfirmCancelListener(ReconfirmDialog reconfirmdialog1) {
        	owner =reconfirmdialog1;            
        }

        public final void onClick(DialogInterface dialoginterface, int i){
           if (((ReconfirmDialog) (owner)).notAskCheck.isChecked())
            {
                PreferenceManager.getDefaultSharedPreferences(((ReconfirmDialog) (owner)).activity).edit().putBoolean(owner.getPreferenceKey(), true).commit();
            }
        
        }
        final ReconfirmDialog owner;
}
