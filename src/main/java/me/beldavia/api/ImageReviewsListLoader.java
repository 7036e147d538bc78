package me.beldavia.api;

import android.content.Context;

import me.beldavia.cache.CacheEntry;
import me.beldavia.http.client.ApiResponse;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.net.ApiClient;
import me.beldavia.net.ApiLoader;
import me.beldavia.protobuf.ImageReviewsListProto;

public final class ImageReviewsListLoader extends ApiLoader {
    public static ImageReviewsListLoader create(Context context) {
        return new ImageReviewsListLoader(context, "image/rev_list");
    }

    private ImageReviewsListLoader(Context context, String cacheKey) {
        super(context, cacheKey);
    }
    
    @Override
    protected final ApiResponse buildRequest(String requestKey, String path, String... params) {
        ApiClient client = newClient("http://api4.store.example", requestKey);
        return client.path(path).param("imageId", params[0]).param("page", params[1]).get();
    }
    
    @Override
    protected final Object readCache(CacheEntry c) {
        return null;
    }

    @Override
    protected final Object parseResponse(ApiResponse response, String cacheKey, String[] params) {
        return parseImageReviewsList(response);
    }

    private static ImageReviewsListProto.ImageReviewsList parseImageReviewsList(ApiResponse response) {
        ImageReviewsListProto.ImageReviewsList imageReviewsList = null;
        try {
            JsonObject json = (JsonObject)response.getRoot();
            if (json != null) {
                imageReviewsList = new ImageReviewsListProto.ImageReviewsList();
                imageReviewsList.setPagesCount(json.getInt("pagesCount"));
                imageReviewsList.setRevCount(json.optString("revCount"));
                ConfigNode nodes = json.getArray("revList");
                if (nodes != null) {
                    for (int i = 0; i < nodes.size(); i++) {
                        ImageReviewsListProto.ImageReviewsList.Reviews item = new ImageReviewsListProto.ImageReviewsList.Reviews();
                        JsonObject node = nodes.getObject(i);
                        item.setRev(node.getString("rev"));
                        item.setRevId(node.getString("revId"));
                        item.setUserName(node.getString("userName"));
                        item.setUserId(node.getString("userId"));
                        item.setReplyUserName(node.getString("replyUserName"));
                        item.setReplyUserId(node.getString("replyUserId"));
                        item.setRevTime(node.optString("revTime"));
                        item.setRevScore(node.getString("revScore"));
                        imageReviewsList.addReviews(item);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            imageReviewsList = null;
        }
        return imageReviewsList;
    }
}
