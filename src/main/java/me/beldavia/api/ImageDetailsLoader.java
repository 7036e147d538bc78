package me.beldavia.api;

import android.content.Context;

import me.beldavia.cache.CacheEntry;
import me.beldavia.http.client.ApiResponse;
import me.beldavia.json.JsonObject;
import me.beldavia.net.ApiClient;
import me.beldavia.net.ApiLoader;
import me.beldavia.protobuf.ImageDetailsProto;

public final class ImageDetailsLoader  extends ApiLoader {
    
    public ImageDetailsLoader(Context context, String cacheKey) {
        super(context, cacheKey);
    }

    @Override
    protected final ApiResponse buildRequest(String requestKey, String path, String... params) {
        ApiClient client = newClient("http://api4.store.example", requestKey);
        return client.path(path).param("imageId", params[0]).get();
    }
    
    @Override
    protected final Object readCache(CacheEntry cache) {
        return (ImageDetailsProto.ImageDetails)cache.read(ImageDetailsProto.ImageDetails.class);
    }

    @Override
    protected final Object parseResponse(ApiResponse response, String cacheKey, String[] params) {
        return parseImageDetails(response, cacheKey, params);
    }
    
    private static ImageDetailsProto.ImageDetails parseImageDetails(ApiResponse response, String cacheKey, String... params) {
        try {
            JsonObject json = (JsonObject)response.getRoot();
            if (json != null) {
                ImageDetailsProto.ImageDetails  imageDetails= AppListParser.parseImageDetails(json.getObject("imageDetails"));
                saveCache(response, imageDetails, cacheKey, params);
                return imageDetails;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
