/*
 * Handles the reconfirm dialog's OK button. It saves the don't-ask flag under the owner's key when
 * the box is checked, then calls onConfirmed on every press. The flag is committed first, so
 * onConfirmed and later shouldShow calls already see it.
 */
package me.beldavia.utility;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class ReconfirmOkListener implements android.content.DialogInterface.OnClickListener {

        ReconfirmOkListener(ReconfirmDialog reconfirmdialog1) {
        	owner =reconfirmdialog1;            
        }

        public final void onClick(DialogInterface dialoginterface, int i){
            
        	if (owner.notAskCheck.isChecked())
            {
                SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(owner.activity);
                boolean notAsk = true;
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean(owner.getPreferenceKey(), notAsk);
                editor.commit();
            }
            owner.onConfirmed();
       }
        final ReconfirmDialog owner;
        
    }
