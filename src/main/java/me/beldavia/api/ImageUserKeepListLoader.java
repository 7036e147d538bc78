package me.beldavia.api;

import android.content.Context;

import me.beldavia.cache.CacheEntry;
import me.beldavia.http.client.ApiResponse;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.net.ApiClient;
import me.beldavia.net.ApiLoader;
import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.protobuf.ImageUserKeepListProto;
import me.beldavia.utility.AppUtils;

public final class ImageUserKeepListLoader extends ApiLoader {
    
    public ImageUserKeepListLoader(Context context, String cacheKey) {
        super(context, cacheKey);
    }
    
    @Override
    protected final ApiResponse buildRequest(String requestKey, String path, String... params) {
        ApiClient client = newClient("http://api4.store.example", requestKey);
        return client.path(path).param("userId", params[0]).param("userName", params[1]).param("page", params[2]).get();
    }
    
    @Override
    protected final Object readCache(CacheEntry cache) {
        if (!AppUtils.isEmpty(cacheKey)) {
            return (ImageUserKeepListProto.ImageUserKeepList)cache.read(ImageUserKeepListProto.ImageUserKeepList.class);
        }
        return null;
    }

    @Override
    protected final Object parseResponse(ApiResponse response, String cacheKey, String[] params) {
        return parseImageUserKeepList(response, cacheKey, params);
    }
    
    private static ImageUserKeepListProto.ImageUserKeepList parseImageUserKeepList(ApiResponse response, String cacheKey, String... params) {
        ImageUserKeepListProto.ImageUserKeepList ret = new ImageUserKeepListProto.ImageUserKeepList();
        try {
            JsonObject json = (JsonObject)response.getRoot();
            ret.setPagesCount(json.getInt("pagesCount"));
            ConfigNode nodes = json.getArray("favList");
            if (nodes != null) {
                for (int i = 0; i < nodes.size(); i++) {
                    JsonObject node = nodes.getObject(i);
                    ImageDetailsProto.ImageDetails imageDetails= AppListParser.parseImageDetails(node);
                    ret.addKeepImage(imageDetails);
                }
                saveCache(response, ret, cacheKey, params);
                return ret;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
