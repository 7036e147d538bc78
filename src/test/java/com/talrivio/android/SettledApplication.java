package com.talrivio.android;

import me.beldavia.sdk.PaymentSdkTest;

/**
 * The program's application in the tests (robolectric.properties), each test one start of it. Robolectric ends a test
 * by terminating it, then drops the content providers it holds; background work of this start (the config fetch and
 * its download, the startup tasks) that touched a provider after that would bring it back for the next test, bound to
 * this application. So the end waits for that work first (a sleeping thread aside), and forgets the SDK's pending
 * requests, which a process keeps.
 */
public class SettledApplication extends BeldaViaApplication {
	@Override
	public void onTerminate() {
		for (int i = 0; i < 100 && busy(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		PaymentSdkTest.forgetPending();
		super.onTerminate();
	}

	private static boolean busy() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : thread.getValue())
				if (thread.getKey() != Thread.currentThread() && thread.getKey().getState() != Thread.State.TIMED_WAITING
						&& frame.getClassName().matches("(me|com)\\.(beldavia|talrivio)\\..*")) return true;
		return false;
	}
}
