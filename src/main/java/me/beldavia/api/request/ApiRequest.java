package me.beldavia.api.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.google.a.a.e;

import me.beldavia.api.ApiClient;
import me.beldavia.api.ApiLoader;
import me.beldavia.api.AppListParser;
import me.beldavia.cache.CacheEntry;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.protobuf.AppCommentListProto.AppCommentList;
import me.beldavia.protobuf.AppDetailsProto.AppDetails;
import me.beldavia.protobuf.AppListProto.AppList;
import me.beldavia.protobuf.CategoryListProto.CategoryList;
import me.beldavia.protobuf.ImageUserReviewsListProto.ImageUserReviewsList;
import me.beldavia.protobuf.ImageUserUploadListProto.ImageUserUploadList;
import me.beldavia.protobuf.MustHaveProto.MustHave;
import me.beldavia.protobuf.MyActivityImageListProto.MyActivityImageList;
import me.beldavia.protobuf.MyActivityReviewsListProto.MyActivityReviewsList;
import me.beldavia.protobuf.SearchRecommendProto.SearchRecommend;
import me.beldavia.protobuf.ShareImageListProto.ShareImageList;
import me.beldavia.protobuf.TopicDetailsCommentProto.TopicDetailsComment;
import me.beldavia.protobuf.TopicDetailsRelatedProto.TopicDetailsRelated;
import me.beldavia.protobuf.TopicHomeListProto.TopicHomeList;
import me.beldavia.protobuf.TopicListProto.TopicList;
import me.beldavia.protobuf.WallpaperItemProto.WallpaperItem;
import me.beldavia.protobuf.WallpaperListProto.WallpaperList;

/**
 * A GET of one path whose arguments go out as the parameters named for that path; the answer fills the
 * path's message. A key "path#name" is a second use of the path with other parameters (and its own cache).
 */
public class ApiRequest extends ApiLoader {
	private static final Map<String, Class<? extends e>> TYPES = new HashMap<String, Class<? extends e>>();
	private static final Map<String, String[]> PARAMS = new HashMap<String, String[]>();

	static {
		add("apps/topic/home", TopicHomeList.class, "page");
		add("apps/topic/list", TopicList.class, "page", "id");
		add("apps/topic/details_comment", TopicDetailsComment.class, "page", "id");
		add("apps/topic/details_relate", TopicDetailsRelated.class, "page", "id");
		add("apps/alternative", AppList.class, "id", "page");
		add("apps/appraisal", AppList.class, "id", "type");
		add("apps/list", AppList.class, "page", "type", "mode");
		add("apps/list#category", AppList.class, "id", "type", "page");
		add("apps/related", AppList.class, "id", "page");
		add("apps/category", CategoryList.class, "type", "id");
		add("apps/musthave", MustHave.class, "type", "page");
		add("apps/comments", AppCommentList.class, "id", "page");
		add("apps/details", AppDetails.class, "id");
		add("apps/search_recommend", SearchRecommend.class);
		add("apps/search", AppList.class, "page", "keyword");
		add("image/share_list", ShareImageList.class, "type", "sort", "mode", "page");
		add("image/user/upload_list", ImageUserUploadList.class, "page", "userId", "token");
		add("image/user/reviews_list", ImageUserReviewsList.class, "userId", "token", "page", "type");
		add("image/activity/images", MyActivityImageList.class, "activityId", "sort", "mode", "page");
		add("image/activity/reviews", MyActivityReviewsList.class, "activityId", "page");
		add("image/activity/reviews#recent", MyActivityReviewsList.class, "activityId", "page");
		add("wallpaper/list", WallpaperList.class, "page", "type", "id");
		add("wallpaper/details", WallpaperItem.class, "id");
		add("wallpaper/category_list", CategoryList.class, "id");
		add("wallpaper/count", null, "id");
	}

	private static void add(String path, Class<? extends e> type, String... params) {
		TYPES.put(path, type);
		PARAMS.put(path, params);
	}

	public ApiRequest(Context context, String path) {
		super(context, path);
	}

	@Override
	protected ApiResponse buildRequest(String apiRoot, String path, String... args) {
		ApiClient client = createClient(path.startsWith("image/") ? "http://api4.store.example" : "http://api.store.example", apiRoot)
				.setPath(path.split("#")[0]);
		String[] names = PARAMS.get(path);
		for (int i = 0; i < names.length && i < args.length; i++) {
			client.addParam(names[i], args[i]);
		}
		return client.execute();
	}

	@Override
	protected Object readCache(CacheEntry entry) {
		Class<? extends e> type = TYPES.get(cacheKey);
		return type == null ? null : entry.get(type);
	}

	@Override
	protected Object parseResponse(ApiResponse response, String cacheKey, String[] args) {
		Class<? extends e> type = TYPES.get(cacheKey);
		try {
			if (type != null) {
				e message = AppListParser.parse(type.newInstance(), (JSONObject) response.getBody());
				saveCache(response, message, cacheKey, args);
				return message;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
