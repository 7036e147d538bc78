/*
 * Asks PaymentSdk for the order state off the main thread, then acts on the main thread. 200
 * reports success to the helper's listener, 307 restarts the purchase with the helper's stored
 * payment details, and any other code shows a failure toast. The helper's progress dialog is
 * cancelled in every one of these cases.
 */
package me.beldavia.utility;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talrivio.android.R;

import me.beldavia.sdk.PaymentSdk;

final class CheckPaymentTask extends AsyncTask<Void, Void, Integer>{
	
	final PaymentHelper owner;
	
	CheckPaymentTask(PaymentHelper owner){
		this.owner = owner;
	}
	
	@Override
	protected final Integer doInBackground(Void... params) {
		return PaymentSdk.queryOrderState(owner.activity, owner.paymentId);
	}
	
	@Override
	protected final void onPostExecute(Integer stateCode){
		if(stateCode.intValue() == 200){
			owner.listener.onSuccess();
		}else if(stateCode.intValue() == 307){
			PaymentSdk.startPurchase(owner.activity, owner.paymentId, owner.payload, owner.channel);
		}else{
			Toast.makeText(owner.activity, R.string.pay_check_fail, Toast.LENGTH_LONG).show();
		}
		
		owner.progressDialog.cancel();
	}

}
