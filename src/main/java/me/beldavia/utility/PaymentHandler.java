/*
 * Holds back a payment outcome when the activity was finishing and delivers it later. setPending
 * stores a message code, flushPending posts it if one is set, and handleMessage clears the code
 * before calling onCancel or onSuccess on the helper's listener.
 */
package me.beldavia.utility;

import android.os.Handler;
import android.os.Message;

public final class PaymentHandler extends Handler{
	static final int PAY_CANCELED = 0;
	static final int PAY_SUCCESS = 1;
	
	final PaymentHelper owner;

	/**
	 * -1 means nothing is pending; flushPending then posts nothing and returns -1.
	 */
	int pendingWhat = -1;
	
	public PaymentHandler(PaymentHelper owner){
		this.owner = owner;
	}
	
	public final void setPending(int pendingWhat){
		this.pendingWhat = pendingWhat;
	}
	public final int flushPending(){
		if(pendingWhat >= 0){
			this.sendEmptyMessage(pendingWhat);
		}
		return pendingWhat;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		pendingWhat = -1;
		
		switch(msg.what){
		case PAY_CANCELED:
			if(owner.listener != null){
				owner.listener.onCancel();
			}
			break;
		case PAY_SUCCESS:
			if(owner.listener != null){
				owner.listener.onSuccess();
			}
			break;
		}
	}
}
