package me.beldavia.api;

import android.content.Context;

import me.beldavia.cache.CacheEntry;
import me.beldavia.cache.CacheUtil;
import me.beldavia.http.client.ApiResponse;
import me.beldavia.json.JsonObject;
import me.beldavia.net.ApiClient;
import me.beldavia.net.ApiLoader;
import me.beldavia.protobuf.ImageActivityDetailsProto;

public final class ImageActivityDetailsLoader extends ApiLoader {

    public ImageActivityDetailsLoader(Context context, String cacheKey) {
        super(context, cacheKey);
    }
    
    @Override
    protected final ApiResponse buildRequest(String requestKey, String path, String... params) {
        ApiClient client = newClient("http://api4.store.example", requestKey);
        return client.path(path).param("activityId", params[0]).get();
    }
    
    @Override
    protected final Object readCache(CacheEntry cache) {
        return (ImageActivityDetailsProto.ImageActivityDetails)cache.read(ImageActivityDetailsProto.ImageActivityDetails.class);
    }

    @Override
    protected final Object parseResponse(ApiResponse response, String cacheKey, String[] params) {
        return parseImageActivityDetails(response, cacheKey, params);
    }

    private static ImageActivityDetailsProto.ImageActivityDetails parseImageActivityDetails(ApiResponse response, String cacheKey, String... params) {
        try {
            JsonObject json = (JsonObject)response.getRoot();
            if (json != null) {
                ImageActivityDetailsProto.ImageActivityDetails  imageActivityDetails = new ImageActivityDetailsProto.ImageActivityDetails();
                imageActivityDetails.setActivityId(json.getString("activityId"));
                imageActivityDetails.setImage(json.getString("image"));
                imageActivityDetails.setLikeCount(json.getString("likeCount"));
                imageActivityDetails.setRevCount(json.getString("revCount"));
                imageActivityDetails.setShareDescription(json.getString("shareDescription"));
                imageActivityDetails.setShareLink(json.getString("shareLink"));
                imageActivityDetails.setSummary(json.getString("summary"));
                imageActivityDetails.setTitle(json.getString("title"));
                imageActivityDetails.setShareCount(json.getString("shareCount"));
                // cached for 30 minutes
                CacheUtil.save(response.getContext(), 1800000L, imageActivityDetails, cacheKey, params);
                return imageActivityDetails;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
