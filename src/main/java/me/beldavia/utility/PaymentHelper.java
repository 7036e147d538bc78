/*
 * Turns payment result codes into toasts, an order check or PaymentListener calls. setPaymentInfo
 * must run before any check, because CheckPaymentTask reads paymentId, channel and payload from
 * this object's fields. When the activity is finishing, the outcome is parked in a PaymentHandler
 * instead of being sent to the listener, and flushHandler posts it later. startCheck shows a
 * single progress dialog that is reused across checks, and the task cancels it when it is done.
 */
package me.beldavia.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.talrivio.android.R;

public final class PaymentHelper {
	Activity activity;
	String paymentId;
	int channel;
	String payload;
	
	PaymentListener listener;
	private CheckPaymentTask checkTask;
	ProgressDialog progressDialog;
	
	private PaymentHandler handler = new PaymentHandler(this);
	
	public PaymentHelper(Activity activity){
		this.activity = activity;
	}
	
	public final void setPaymentInfo(String paymentId, int channel, String payload){
		this.paymentId = paymentId;
		this.channel = channel;
		this.payload = payload;
	}
	
	private void startCheck(){
		if(progressDialog == null){
			progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.checking));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}else{
			progressDialog.show();
		}
		
		checkTask = new CheckPaymentTask(this);
		checkTask.execute();
	}
	
	private void finishPayment() {
		if(!activity.isFinishing()){
			if(listener != null){
				listener.onCancel();
			}
		}else{
			handler.setPending(PaymentHandler.PAY_CANCELED);
		}
	}
	
	
	/**
	 * The activity argument is used only for toasts; the finishing check uses the constructor's
	 * activity. Codes 210, 410 and 1000 are failures. Code 100 checks the order only for request
	 * code 9999, while 200 always checks. Code 110 only shows a toast, and unknown codes are
	 * ignored.
	 */
	public final void onPaymentResult(Activity activity, int requestCode, int resultCode){
		switch(resultCode){
		case 0:
			Toast.makeText(activity, activity.getString(R.string.pay_cancel),
					Toast.LENGTH_LONG).show();
			finishPayment();
			return;
		case 100:
			if (requestCode == 9999) {
				startCheck();
			}
			return;
		case 210:
		case 410:
		case 1000:
			Toast.makeText(activity, activity.getString(R.string.pay_fail),
					Toast.LENGTH_LONG).show();
			finishPayment();
			return;
		case 200:
			startCheck();
			return;
		case 400:
			Toast.makeText(activity, activity.getString(R.string.pay_success),
					Toast.LENGTH_LONG).show();
			
			if(!this.activity.isFinishing()){
				if(listener != null){
					listener.onSuccess();
				}
			}else{
				handler.setPending(PaymentHandler.PAY_SUCCESS);
			}
			return;
		case 110:
			Toast.makeText(activity, activity.getString(R.string.user_auth_fail),
					Toast.LENGTH_LONG).show();
			return;
		default:
			return;
		}
	}
	
	public final void flushHandler(){
		if(handler != null){
			handler.flushPending();
		}
	}
	
	public final void setListener(PaymentListener listener){
		this.listener = listener;
	}

	/**
	 * A cancelled AsyncTask skips onPostExecute, so the progress dialog is not cancelled by the
	 * task.
	 */
	public final void cancelCheck() {
		if (checkTask != null) {
			checkTask.cancel(true);
		}
	}
}
