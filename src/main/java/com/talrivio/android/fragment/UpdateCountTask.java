/*
 * Background task that counts matching app rows in the apps status provider and shows the number
 * in a badge TextView. doInBackground queries the provider only while the fragment is attached and
 * the view is still reachable. onPostExecute shows the count when it is above zero and hides the
 * view otherwise. The view is held through a weak reference, and each fresh count is saved in
 * SideMenuFragment.pendingCount, which serves as the fallback value.
 */
package com.talrivio.android.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.talrivio.android.myapps.AppsStatusProvider;

import java.lang.ref.WeakReference;

final class UpdateCountTask extends AsyncTask {

	final SideMenuFragment owner;
	/**
	 * Weak, so a running task does not keep the badge view alive; every use checks get() for null.
	 */
	WeakReference<TextView> countViewRef;
	
	@Override
	protected final Object doInBackground(Object... params) {
		
		if(owner.isAdded()){
			if(countViewRef.get() != null)
			return queryUpdateCount();
		}
		
		// Returns 0 when the fragment is detached or the view is gone, which makes onPostExecute
		// hide the badge.
		return 0;
	}
	
	@Override
	protected final void onPostExecute(Object t) {
		Integer countResult = (Integer)t;
		if(owner.isAdded()){
			if(countViewRef.get() != null){
				if(countResult != null && countResult > 0){
					countViewRef.get().setVisibility(View.VISIBLE);
					countViewRef.get().setText(String.valueOf(countResult));
				} else {
					countViewRef.get().setVisibility(View.GONE);
				}
			}
		}
	}
	
	public UpdateCountTask(SideMenuFragment owner, TextView countView) {
		this.owner = owner;
		this.countViewRef = new WeakReference<TextView>(countView);
	}
	
	private int queryUpdateCount(){
        int count;
        try {
        	// The selection keeps only rows whose ignored version code is null or 0; the columns
        	// are read back in this order by index.
        	Cursor cursor = owner.getActivity().getContentResolver().query(
        			AppsStatusProvider.getContentUri(owner.getActivity()),
        			new String[] { 
        			"status", 
        			"background_update", 
        			"bds"}, 
        					"update_ignored_versioncode IS NULL OR update_ignored_versioncode=0", 
        					null,
        					null);
        	if (cursor != null) {
        		int updateCount = 0;
        		while (cursor.moveToNext()) {

        			int appStatus = cursor.getInt(0);
        			int isBackgroundUpdate = cursor.getInt(1);
        			int bds = cursor.getInt(2);

        			// A row counts when its status is 500, or when its status is one of the listed
        			// values and bds is 500; for example, status 100 with bds 500 counts, and
        			// status 100 with bds 0 does not.
        			if (appStatus == 500
        					|| (
        							(appStatus == 100
        							|| appStatus == 800
        							|| appStatus == 190
        							|| appStatus == 160
        							|| appStatus == 220
        							|| appStatus == 180
        							|| appStatus == 130
        							|| appStatus == 140
        							|| appStatus == 200)
        							&& bds == 500)) {
        				updateCount++;
        			}
        		}
        		// The new count is also saved on the fragment so later failed queries can fall
        		// back to it.
        		count = owner.pendingCount = updateCount;
        		cursor.close();
        	} else {
        		// With no cursor, the last saved count is reused.
        		count = owner.pendingCount;
        	}
        } catch (Exception e) {
        	// Any exception during the query also falls back to the last saved count.
        	count = owner.pendingCount;
        }
        return count;
	}
}
