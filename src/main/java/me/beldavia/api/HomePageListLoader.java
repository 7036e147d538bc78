/*
 * Loads one page of the home feed from the store API and filters its entries. It keeps only
 * entries whose link type is accepted, drops a band of type 9 ad slots, and returns a copy of what
 * survives. The inherited loader calls buildRequest to fetch a page, readCache to read a stored
 * HomePageList, and parseResponse to turn the JSON body into one. params[0] is the page number,
 * used both in the request and when parsing each entry's apps. The parsed list is saved through
 * saveCache before the copy is made. Any exception during parsing makes the whole result null.
 */
package me.beldavia.api;

import android.content.Context;

import me.beldavia.cache.CacheEntry;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;
import me.beldavia.protobuf.HomePageListProto;

public final class HomePageListLoader extends ApiLoader {
    /**
     * Factory for the home-page loader; the fixed string is handed to the base class as its cache
     * key.
     */
    public static HomePageListLoader create(final Context context) {
        return new HomePageListLoader(context, "apps/homepage");
    }
    
    private HomePageListLoader(Context context, String cacheKey) {
        super(context, cacheKey);
    }
    
    @Override
    protected final ApiResponse buildRequest(String requestKey, String path, String... params) {
        ApiClient client = createClient("http://api4.store.example", requestKey);
        // params[0] is required and sent as the page parameter; calling with no params throws
        // ArrayIndexOutOfBoundsException.
        return client.setPath(path).addParam("page", params[0]).execute();
    }
    
    @Override
    protected final Object readCache(CacheEntry cache) {
        return (HomePageListProto.HomePageList)cache.get(HomePageListProto.HomePageList.class);
    }

    @Override
    protected final Object parseResponse(ApiResponse response, String cacheKey, String[] params) {
        return parseHomePageList(response, cacheKey, params);
    }
    
    private static HomePageListProto.HomePageList parseHomePageList(ApiResponse response, String cacheKey, String... params) {
        // ret collects every kept entry and listFiltered is the copy returned to callers; a null
        // body leaves both null, so the method returns null.
        HomePageListProto.HomePageList ret = null;
        HomePageListProto.HomePageList listFiltered = null;
        try {
            JsonObject json = (JsonObject)response.getBody();
            if (json != null) {
                ret = new HomePageListProto.HomePageList();
                ret.setPagesCount(json.getInt("pagesCount"));
                
                ConfigNode nodes = json.getArray("list");

                // A missing or empty list skips both the entry loop and saveCache, so nothing is
                // cached and the copy below ends up with no entries and no page count.
                if (nodes != null && nodes.size() > 0) {
                    for (int i = 0; i < nodes.size(); i++) {
                        JsonObject node = nodes.getObject(i);
                        // keep only items with a known link type or without one
                        int linkType = node.getInt("linkType");
                        boolean linkIsIt = false;
                        // 0 is not in this table but is let through by the test below; for example
                        // linkType 12 is absent and nonzero, so that entry is skipped, while -2
                        // and 14 are kept.
                        int[] baseLinkType = {-2, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 14, 15, 16, 19, 20, 21, 22, 23, 24};
                        
                        for (int item = 0; item < baseLinkType.length; item++) {
                            if (baseLinkType[item] == linkType) {
                                linkIsIt = true;
                                break;
                            }
                        }
                        
                        if (!linkIsIt && (node.getInt("linkType") != 0)) {
                            continue;
                        }

                        
                            HomePageListProto.HomePageList.HomePageListItem item = new HomePageListProto.HomePageList.HomePageListItem();
                            int id = node.getInt("id");
                            // An id of 0 is stored as -1.
                            if ( id == 0) {
                                id = -1;
                            }
                            int type = node.getInt("type");
                            item.setId(id);
                            item.setType(type);
                            item.setAdPosId(node.getString("adPosId"));
                            item.setAdType(node.getString("adType"));
                            item.setAdTitle(node.getString("adTitle"));
                            item.setTitle(node.getString("title"));
                            item.setSummary(node.getString("summary"));
                            item.setImage(node.getString("image"));
                            item.setActivityId(node.getString("activityId"));
                            item.setLinkType(node.getInt("linkType"));
                            item.setLink(node.getString("link"));
                            item.setListId(node.getInt("listId"));
                            item.setViews(node.getInt("views"));
                            item.setBgColor(node.getString("bgColor"));
                            item.setTitleColor(node.getString("titleColor"));
                            item.setSummaryColor(node.getString("summaryColor"));
                            item.setEndTime(node.getString("endTime"));
                            item.setClickCount(node.getString("clickCount"));
                            item.setImageDescription(node.getString("imageDescription"));
                            item.setImageAuthorId(node.getString("imageAuthorId"));
                            item.setImageAuthor(node.getString("imageAuthor"));
                            item.setAspectRatio(node.getString("aspectRatio"));
                            item.setShareCount(node.getString("shareCount"));
                            item.setPraiseCount(node.getString("praiseCount"));
                            item.setDownloadCount(node.getString("downloadCount"));
                            item.setShareLink(node.getString("shareLink"));
                            item.setShareDescription(node.getString("shareDescription"));
                            item.setActivityDescription(node.getString("activityDescription"));
                            item.setPkg(node.getString("pkg"));
                            item.setAppName(node.getString("appName"));

                            // Parses the entry's nested apps using the page from params[0]; a
                            // non-numeric page throws, and the outer catch then returns null for
                            // the whole page. Only a non-null list with at least one app adds
                            // anything to the entry.
                            AppListProto.AppList appList = AppListParser.parseAppList(response, node, Integer.valueOf(params[0]).intValue());
                            if (appList != null && appList.getAppCount() > 0) {
                                for (AppListItemProto.AppListItem listItem : appList.getAppList()) {
                                    item.addApp(listItem);
                                }
                            }
                            // items of type 9 with ad positions 1000011 to 1000014 are not shown
                            if(item.getType() == 9 && (1000011<=Integer.valueOf(item.getAdPosId()) && Integer.valueOf(item.getAdPosId())<=1000014)){
                                
                            }else{
                                ret.addHomePageListItem(item);
                            }
                    }
                    
                    // Runs once after the loop, so the cached list holds exactly the entries that
                    // survived both filters, plus the page count.
                    saveCache(response, ret, cacheKey, params);
                }
               
               
                
                // The copy holds the same entry objects as ret; the page count is copied only when
                // at least one entry survived, so a fully filtered page leaves it unset.
                listFiltered = new HomePageListProto.HomePageList();
                if (ret.getHomePageListItemCount() > 0) {
                    listFiltered.setPagesCount(ret.getPagesCount());
                    for (int i = 0; i < ret.getHomePageListItemCount(); i++) {
                        listFiltered.addHomePageListItem(ret.getHomePageListItem(i));
                    }
                    
                }
            }
        }
        catch (Exception e) {
            // Any failure, including the number parsing above, yields null rather than a partial
            // list.
            e.printStackTrace();
            listFiltered = null;
        }
        return listFiltered;
    }
}
