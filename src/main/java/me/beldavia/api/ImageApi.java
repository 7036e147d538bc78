package me.beldavia.api;

import android.content.Context;
import android.text.TextUtils;

import me.beldavia.http.client.ApiResponse;
import me.beldavia.json.JsonObject;
import me.beldavia.model.ImageUserStatus;
import me.beldavia.net.ApiClient;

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
        String imageId = null;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.param("uploadImage", uploadImage);
            client.param("userId", userId);
            client.param("userName", userName);
            client.param("imageTitle", imageTitle);
            client.param("desciption", desciption);
            client.param("activityId", activityId);
            response = client.path("image/upload").post();
            if (response != null) {
                JsonObject json = (JsonObject)response.getRoot();
                if (json != null) {
                    imageId = json.optString("result");
                }
            }
        }
        catch (Exception e) {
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
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.param("rev", rev);
            client.param("imageId", imageId);
            client.param("userId", userId);
            client.param("revId", revId);
            client.param("userName", userName);
            client.param("replyUserName", replyUserName);
            client.param("replyUserId", replyUserId);
            response = client.path("image/reviews").post();
            if (response != null) {
                JsonObject json = (JsonObject)response.getRoot();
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
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.param("revId", revId);
            client.param("imageId", imageId);
            client.param("userId", userId);
            client.param("reportedUserId", reportedUserId);
            client.param("reportedUserName", reportedUserName);
            response = client.path("image/rev_report").post();
            System.out.println("response : "+response);
            if (response != null) {
                JsonObject json = (JsonObject)response.getRoot();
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
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.param("imageId", imageId);
            client.param("revId", revId);
            client.param("reviewId", reviewId);
            client.param("revName", revName);
            client.param("userId", userId);
            client.param("userName", userName);
            client.param("score", score);
            response = client.path("image/reviews_rating").post();
            if (response != null) {
                JsonObject json = (JsonObject)response.getRoot();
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
        boolean ok = false;
        ApiResponse response = null;
        try {
            System.out.println(" ImageReviewsRating");
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.param("imageId", imageId);
            client.param("userId", userId);
            client.param("userName", userName);
            client.param("imageReportedId", imageReportedId);
            response = client.path("image/image_report").post();
            if (response != null) {
                JsonObject json = (JsonObject)response.getRoot();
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
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.param("imageId", imageId);
            client.param("userId", userId);
            client.param("userName", userName);
            client.param("title", title);
            client.param("desciption", desciption);
            client.param("imageKeep", imageKeep);
            response = client.path("image/keep").post();
            if (response != null) {
                JsonObject json = (JsonObject)response.getRoot();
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
            client.param("imageId", imageId);
            if(!TextUtils.isEmpty(userId))
                client.param("userId", userId);
            if(!TextUtils.isEmpty(userName))
                client.param("userName", userName);
            client.param("imageRev", imageRev);
            response = client.path("image/rating").post();
            if (response != null) {
                JsonObject json = (JsonObject)response.getRoot();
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
            client.param("revId", revId);
            client.param("userId", userId);
            client.param("imageId", imageId);
            client.param("replyUserId", replyUserId);
            response = client.path("image/review/delete").get();
            if (response != null) {
                JsonObject json = (JsonObject)response.getRoot();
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
            client.param("imageId", imageId);
            client.path("image/click_count").get();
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
            client.param("imageId", imageId);
            client.param("userId", userId);
            response = client.path("image/user/image_favorite").get();
            System.out.println("alex lee response : "+response);
            JsonObject json = (JsonObject)response.getRoot();
            if (json != null) {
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
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.param("rev", rev);
            client.param("activityId", activityId);
            client.param("userId", userId);
            client.param("userName", userName);
            response = client.path("image/activity/reviews").post();
            System.out.println("response : "+response);
            if (response != null) {
                JsonObject json = (JsonObject)response.getRoot();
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
        boolean ok = false;
        ApiResponse response = null;
        try {
            ApiClient client = ApiClient.create(context, "http://api4.store.example");
            client.param("activityId", activityId);
            client.param("type", type);
            response = client.path("image/activity/favorite").post();
            if (response != null) {
                JsonObject json = (JsonObject)response.getRoot();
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
