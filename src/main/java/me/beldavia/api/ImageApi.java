/*
 * Sends one-shot requests about images and image activities: uploading, rating, keeping,
 * reporting, reviewing and deleting reviews, plus reading a user's status for an image. Each
 * static method builds a fresh ApiClient against the same base URL, adds its parameters, sets an
 * endpoint path and issues the request. It then reads the result field of the JSON body. No state
 * is shared between calls. Every method catches any exception, prints its stack trace and falls
 * back to null or false, so a caller cannot tell a network failure from a negative answer.
 */
package me.beldavia.api;

import android.content.Context;
import android.text.TextUtils;

import me.beldavia.net.http.ApiResponse;
import me.beldavia.json.JsonObject;
import me.beldavia.model.ImageUserStatus;

public final class ImageApi {

    
    /**
     * Uploads an image for the given user.
     * 
     * @return the server's result value, or null on failure
     */
    public static String uploadImage( Context context,
                                          String uploadImage,
                                          String userId,
                                          String userName,
                                          String imageTitle,
                                          String desciption,
                                          String activityId) {
        // Holds the body's result read as a string; stays null when there is no response or no
        // body.
        String imageId = null;
        ApiResponse response = null;
        try {
            // Parameters accumulate on the client; setPath and the final send() or execute() then
            // issue the request, the same pattern every method here follows.
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("uploadImage", uploadImage);
            client.addParam("userId", userId);
            client.addParam("userName", userName);
            client.addParam("imageTitle", imageTitle);
            // Sent under the key desciption, spelled exactly like the parameter; changing the key
            // changes what the request carries.
            client.addParam("desciption", desciption);
            client.addParam("activityId", activityId);
            // send() is used by most methods here; only deleteReview, recordImageClick and
            // getImageUserStatus call execute() instead.
            response = client.setPath("image/upload").send();
            if (response != null) {
                JsonObject json = (JsonObject)response.getBody();
                if (json != null) {
                    imageId = json.optString("result");
                }
            }
        }
        catch (Exception e) {
            // Any exception, including a ClassCastException when the body is not a JsonObject, is
            // printed and mapped to a null id.
            e.printStackTrace();
            imageId = null;
        }
        return imageId;
    }
    
    /**
     * Posts a review of an image, replying to another user.
     * 
     * @return true if success
     */
    
    public static boolean replyReview( Context context,
                                             String rev,
                                             String revId,
                                             String imageId,
                                             String userId,
                                             String userName,
                                             String replyUserId,
                
                                             String replyUserName){
        // Becomes true only when the body's result is true; a null response, a null body or an
        // exception leaves it false.
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("rev", rev);
            client.addParam("imageId", imageId);
            client.addParam("userId", userId);
            client.addParam("revId", revId);
            client.addParam("userName", userName);
            client.addParam("replyUserName", replyUserName);
            client.addParam("replyUserId", replyUserId);
            response = client.setPath("image/reviews").send();
            if (response != null) {
                JsonObject json = (JsonObject)response.getBody();
                if (json != null) {
                    ok = json.getBoolean("result");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }
    
    /**
     * Reports a review of an image.
     * 
     * @return true if success
     */
    
    public static boolean reportReview( Context context,
                                              String revId,
                                              String imageId,
                                              String userId,
                                              String reportedUserId,
                                              String reportedUserName){
        // Same result handling as replyReview; the response and the parsed body are also printed
        // to standard output along the way.
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("revId", revId);
            client.addParam("imageId", imageId);
            client.addParam("userId", userId);
            client.addParam("reportedUserId", reportedUserId);
            client.addParam("reportedUserName", reportedUserName);
            response = client.setPath("image/rev_report").send();
            System.out.println("response : "+response);
            if (response != null) {
                JsonObject json = (JsonObject)response.getBody();
                System.out.println("root : "+json);
                if (json != null) {
                    ok = json.getBoolean("result");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }
    
    /**
     * Rates a review of an image.
     * 
     * @return true if success
     */
    
    public static boolean  rateReview( Context context,
                                            String imageId,
                                            String revId,
                                            String reviewId,
                                            String revName,
                                            String userId,
                                            String userName,
                                            int score) {
        // Both revId and reviewId are sent as given, alongside the rater's id and name; score is
        // sent as an int with no range check here.
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("imageId", imageId);
            client.addParam("revId", revId);
            client.addParam("reviewId", reviewId);
            client.addParam("revName", revName);
            client.addParam("userId", userId);
            client.addParam("userName", userName);
            client.addParam("score", score);
            response = client.setPath("image/reviews_rating").send();
            if (response != null) {
                JsonObject json = (JsonObject)response.getBody();
                if (json != null) {
                    ok = json.getBoolean("result");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }
    
    /**
     * Reports an image.
     * 
     * @return true if success
     */

    public static boolean reportImage( Context context,
                                       String imageId,
                                       String userId,
                                       String userName,
                                       String imageReportedId) {
        // Returns the body's result flag; imageReportedId is forwarded unchanged together with the
        // reporting user's id and name.
        boolean ok = false;
        ApiResponse response = null;
        try {
            System.out.println(" ImageReviewsRating");
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("imageId", imageId);
            client.addParam("userId", userId);
            client.addParam("userName", userName);
            client.addParam("imageReportedId", imageReportedId);
            response = client.setPath("image/image_report").send();
            if (response != null) {
                JsonObject json = (JsonObject)response.getBody();
                if (json != null) {
                    ok = json.getBoolean("result");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }
    
    /**
     * Sends the keep state of an image for a user.
     * 
     * @return true if success
     */
    public static boolean keepImage( Context context,
                                     String imageId,
                                     String userId,
                                     String userName,
                                     String title,
                                     String desciption,
                                     int imageKeep){
        // imageKeep is forwarded as an int exactly as the caller passes it; title and desciption
        // go with it under the same keys as in uploadImage.
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("imageId", imageId);
            client.addParam("userId", userId);
            client.addParam("userName", userName);
            client.addParam("title", title);
            client.addParam("desciption", desciption);
            client.addParam("imageKeep", imageKeep);
            response = client.setPath("image/keep").send();
            if (response != null) {
                JsonObject json = (JsonObject)response.getBody();
                if (json != null) {
                    ok = json.getBoolean("result");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }
    
    /**
     * Rates an image; user id and name are sent only when present.
     * 
     * @return true if success
     */

    public static boolean rateImage( Context context,
                                     String imageId,
                                     String userId,
                                     String userName,
                                     int imageRev) {
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("imageId", imageId);
            // TextUtils.isEmpty treats both null and the empty string as absent, so a call without
            // a user sends only imageId and imageRev.
            if(!TextUtils.isEmpty(userId))
                client.addParam("userId", userId);
            if(!TextUtils.isEmpty(userName))
                client.addParam("userName", userName);
            client.addParam("imageRev", imageRev);
            response = client.setPath("image/rating").send();
            if (response != null) {
                JsonObject json = (JsonObject)response.getBody();
                if (json != null) {
                    ok = json.getBoolean("result");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }
    
    /**
     * Deletes a review of an image.
     * 
     * @return true if success
     */
    
    public static boolean deleteReview( Context context,
                                        String imageId,
                                        String revId,
                                        String userId,
                                        String replyUserId){
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("revId", revId);
            client.addParam("userId", userId);
            client.addParam("imageId", imageId);
            client.addParam("replyUserId", replyUserId);
            // Uses execute() rather than send(); the result flag is read the same way as in the
            // send-based calls.
            response = client.setPath("image/review/delete").execute();
            if (response != null) {
                JsonObject json = (JsonObject)response.getBody();
                if (json != null) {
                    ok = json.getBoolean("result");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }
    
    /**
     * Records a click on an image.
     * 
     * @return always false
     */
    
    public static boolean recordImageClick( Context context,
                                            String imageId ) {
        boolean ok = false;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("imageId", imageId);
            // The response is discarded, so a completed request and a failed one both leave ok
            // false.
            client.setPath("image/click_count").execute();
        }
        catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }
    
    /**
     * Gets the user's rating and keep state of the image.
     * 
     * @return the status, or null on failure
     */
    
    public static ImageUserStatus getImageUserStatus( Context context,
                                                      String imageId,
                                                      String userId) {
        ImageUserStatus imageStatus = null;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("imageId", imageId);
            client.addParam("userId", userId);
            // If execute() returns null, getBody throws and the catch below leaves imageStatus
            // null.
            response = client.setPath("image/user/image_favorite").execute();
            System.out.println("alex lee response : "+response);
            JsonObject json = (JsonObject)response.getBody();
            if (json != null) {
                // A status object is built only from a non-null body, with imageRating and
                // imageKeep read as ints.
                imageStatus = new ImageUserStatus();
                imageStatus.imageRating = json.getInt("imageRating");
                imageStatus.imageKeep = json.getInt("imageKeep");
                System.out.println("imageRating: " + imageStatus.imageRating + "imageKeep: " + imageStatus.imageKeep);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return imageStatus;
    }

    /**
     * Post Activity Review
     * 
     * @return true if success
     */
    public static boolean postActivityReview(Context context, String rev, String activityId, String userName, String userId) {
        // Posts the review text for an activity; the response and body are printed to standard
        // output before the result flag is read.
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("rev", rev);
            client.addParam("activityId", activityId);
            client.addParam("userId", userId);
            client.addParam("userName", userName);
            response = client.setPath("image/activity/reviews").send();
            System.out.println("response : "+response);
            if (response != null) {
                JsonObject json = (JsonObject)response.getBody();
                System.out.println("root : "+json);
                if (json != null) {
                    ok = json.getBoolean("result");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }

    /**
     * Favorite Activity
     * 
     * @return true if success
     */
    public static boolean favoriteActivity(Context context, String activityId, int type) {
        // Sends only the activity id and the int type; no user id or name is added by this method.
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.addParam("activityId", activityId);
            client.addParam("type", type);
            response = client.setPath("image/activity/favorite").send();
            if (response != null) {
                JsonObject json = (JsonObject)response.getBody();
                if (json != null) {
                    ok = json.getBoolean("result");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }
}
