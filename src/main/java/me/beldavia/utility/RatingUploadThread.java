/*
 * Posts one app rating to the remote apps/rating endpoint on its own thread; any failure is only
 * printed. The constructor's parameter names do not match the fields: app_index becomes
 * versionCode, uid becomes userId, and userId becomes account.
 */
package me.beldavia.utility;

import android.content.Context;

import me.beldavia.api.ApiClient;

final class RatingUploadThread extends Thread{
	String appId;
	int versionCode;
	String userId;
	String account;
	String comment;
	String commentBy;
	Context context;
	int rating;
	long timestamp;
	
	/**
	 * The argument order matches RatingsStore.saveRating, which passes its own parameters straight
	 * through.
	 */
	public RatingUploadThread(Context context, String appId, int app_index,
			int rating, String uid, String userId, String comment,
			String commentBy, long commentTime) {
		this.appId = appId;
		this.versionCode = app_index;
		this.userId = uid;
		this.account = userId;
		this.comment = comment;
		this.commentBy = commentBy;
		this.context = context;
		this.rating = rating;
		this.timestamp = commentTime;
	}
	@Override
	public final void run() {
		Context context = this.context;
		String appId = this.appId;
		int versionCode = this.versionCode;
		String userId = this.userId;
		String account = this.account;
		int rating = this.rating;
		String comment = this.comment;
		String commentBy = this.commentBy;
		
		try{
			// Each run builds a fresh ApiClient; rating is sent as a String, while versionCode is
			// passed as an int.
			ApiClient client = ApiClient.create(context, "http://api4.example");
			client.addParam("id", appId);
			client.addParam("versionCode", versionCode);
			client.addParam("uid", userId);
			client.addParam("account", account);
			client.addParam("rating", String.valueOf(rating));
			client.addParam("comment", comment);
			client.addParam("commentBy", commentBy);
			client.post("apps/rating").execute();

		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
