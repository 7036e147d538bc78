package me.beldavia.api;

import android.content.Context;

import me.beldavia.api.ApiClient;
import me.beldavia.api.ApiClientFilter;
import me.beldavia.api.ApiLoader;
import me.beldavia.cache.CacheEntry;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.protobuf.GlobalCountryListProto.GlobalCountryList;
import me.beldavia.protobuf.GlobalCountryListProto.GlobalCountryList.GlobalCountry;

public final class GlobalCountriesRequest extends ApiLoader {
	private static String serverUrl = "http://global.store.example:30000";
	
	public static GlobalCountriesRequest create(Context context) {
		return new GlobalCountriesRequest(context, "global/countries");
	}
	
	private GlobalCountriesRequest(Context context, String cacheKey) {
		super(context, cacheKey);
	}
	
	@Override
	protected final ApiResponse buildRequest(String apiRoot, String path, String... args) {
		ApiClient client = createClient(serverUrl, apiRoot);
		client.addInterceptor(new ApiClientFilter());
		return client.setPath(path).addParam("type", "1").execute();
	}
	
	@Override
	protected final Object readCache(CacheEntry entry) {
		return entry.get(GlobalCountryList.class);
	}
	
	@Override
	protected final Object parseResponse(ApiResponse response, String cacheKey, String[] args) {
		return parseCountries(response, cacheKey, args);
	}
	
	private static GlobalCountryList parseCountries(ApiResponse response, String cacheKey, String... args) {
		try {
			ConfigNode body = (ConfigNode) response.getBody();
			
			if (body != null) {
				GlobalCountryList globalCountryList = new GlobalCountryList();
				
				for(int i = 0; i < body.size(); i++){
					GlobalCountry globalCountry = new GlobalCountry();
					JsonObject country = body.getItem(i);
					
					globalCountry.setCountryName(country.getString("countryName"));
					globalCountry.setId(country.getArray("topTabList").getItem(0).getString("id"));	
					globalCountryList.addGlobalCountry(globalCountry);
				}
				saveCache(response, globalCountryList, cacheKey, args);
				return globalCountryList;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
}
