/*
 * Loads one page of the images a user has kept, turns each favList entry into ImageDetails with
 * the shared AppListParser, and caches the page. Requests need three params, in order: user id,
 * user name and page.
 */
package me.beldavia.api;

import android.content.Context;

import me.beldavia.cache.CacheEntry;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.protobuf.ImageUserKeepListProto;
import me.beldavia.utility.AppUtils;

public final class ImageUserKeepListLoader extends ApiLoader {
    
    public ImageUserKeepListLoader(Context context, String cacheKey) {
        super(context, cacheKey);
    }
    
    @Override
    protected final ApiResponse buildRequest(String requestKey, String path, String... params) {
        ApiClient client = createClient("http://api4.store.example", requestKey);
        return client.setPath(path).addParam("userId", params[0]).addParam("userName", params[1]).addParam("page", params[2]).execute();
    }
    
    @Override
    protected final Object readCache(CacheEntry cache) {
        // Cached data is read only when the inherited cacheKey is non-empty by AppUtils.isEmpty;
        // otherwise no cached value is reported.
        if (!AppUtils.isEmpty(cacheKey)) {
            return (ImageUserKeepListProto.ImageUserKeepList)cache.get(ImageUserKeepListProto.ImageUserKeepList.class);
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
            JsonObject json = (JsonObject)response.getBody();
            // The body is used without a null check; a null body throws here and the catch returns
            // null.
            ret.setPagesCount(json.getInt("pagesCount"));
            ConfigNode nodes = json.getArray("favList");
            // Without favList the method returns null even though the page count was read; an
            // empty favList still yields a cached, empty list.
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
