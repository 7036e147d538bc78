package me.beldavia.api;

import android.content.Context;

import me.beldavia.cache.CacheEntry;
import me.beldavia.http.client.ApiResponse;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.net.ApiClient;
import me.beldavia.net.ApiLoader;
import me.beldavia.protobuf.ImageUserInfoItemProto;

public final class ImageUserInfoLoader extends ApiLoader {
    
    public ImageUserInfoLoader(Context context, String cacheKey) {
        super(context, cacheKey);
    }
    
    @Override
    protected final ApiResponse buildRequest(String requestKey, String path, String... params) {
        ApiClient client = newClient("http://api4.store.example", requestKey);
        return client.path(path).param("userId", params[0]).param("userName", params[1]).get();
    }
    
    @Override
    protected final Object readCache(CacheEntry c) {
        return null;
    }

    @Override
    protected final Object parseResponse(ApiResponse response, String cacheKey, String[] params) {
        return parseImageUserInfo(response);
    }
    
    private static ImageUserInfoItemProto.ImageUserInfoItem parseImageUserInfo(ApiResponse response) {
        try {
            JsonObject json = (JsonObject)response.getRoot();
            if (json != null) {
                ImageUserInfoItemProto.ImageUserInfoItem infoItem = new ImageUserInfoItemProto.ImageUserInfoItem();
                ConfigNode nodes = json.getArray("info");
                if (nodes != null) {
                    for (int i = 0; i < nodes.size(); i++) {
                        JsonObject node = nodes.getObject(i);
                        infoItem.setUploadNum(node.getInt("uploadNum"));
                        infoItem.setReviewsNum(node.getInt("reviewsNum"));
                        infoItem.setFavNum(node.getInt("favNum"));
                        infoItem.setScore(node.getDouble("score"));
                    }
                }
                return infoItem;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
