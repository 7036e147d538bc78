/*
 * A scheduler-thread step that picks the next config entry and posts AdHandleTask, or clears
 * requesting and stops when the layout is hidden. It needs configManager already created by
 * FetchConfigTask.
 */
package com.beldavia.ads.aggregationads.core;

import java.lang.ref.WeakReference;

final class RotateAdTask implements Runnable {
		
    private WeakReference<AdViewLayout> layoutRef;
    
    public RotateAdTask(AdViewLayout layout) {
        layoutRef = new WeakReference<AdViewLayout>(layout);
    }

    @Override
	public final void run() {
        AdViewLayout layout = layoutRef.get();
        if (layout == null) {
            return;
        }

    	if (!layout.visible) {
    		layout.requesting = false;
    		return;
    	}	

 		layout.pendingAd = layout.configManager.selectNextAd();
		layout.uiHandler.post(new AdHandleTask(layout)); 
    }

}
