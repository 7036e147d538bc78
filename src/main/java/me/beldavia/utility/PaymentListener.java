/*
 * Receives the final payment outcome from PaymentHelper, PaymentHandler or CheckPaymentTask.
 */
package me.beldavia.utility;

public interface PaymentListener {
	void onSuccess();
	void onCancel();
}
