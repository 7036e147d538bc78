/*
 * Loads the ad-platform list for one app key, either from the "adwhirlkey" SharedPreferences cache
 * or by an HTTP GET when that cache is missing, too short or expired. A reply the server accepts
 * is written back to the cache. The "adconfig" array is turned into Ration entries, sorted by
 * Ration's own ordering and kept in adList. selectNextAd then steps a cursor, currentAd, through
 * that list. fetchConfig has to run before getAd returns anything. The static helpers read the
 * same cached preferences without an instance.
 */
package com.beldavia.ads.aggregationads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.WindowManager;

import com.beldavia.ads.aggregationads.model.AdSource;
import com.beldavia.ads.aggregationads.model.AdStyle;
import com.beldavia.ads.aggregationads.model.Ration;
import com.beldavia.ads.aggregationads.util.AdRequestUtils;
import com.beldavia.ads.aggregationads.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigManager {

	/**
	 * Shared by all instances. The first constructor with a live context fills it as
	 * width"x"height in pixels, e.g. "1080x1920", and later constructors keep it.
	 */
	public static String screenSize;

	private List<Ration> adList;

	/**
	 * Set together with adList by parseAdConfig. getAd uses it only as a sign that a config has
	 * been parsed, so it returns null before then.
	 */
	Iterator<Ration> adIterator;

	private WeakReference<Context> contextRef;

    private AdViewLayout layout;

	/**
	 * A null value makes selectNextAd start again from the head of the list.
	 */
	private Ration currentAd; //当前用来请求广告的

    private String sessionId;

    public String appId;

    public String adKey;

    public String adSubKey;

    public String locale;

    /**
     * Cache lifetime in milliseconds. The value -1 means unknown and makes fetchConfig go to the
     * network.
     */
    private static long expireTimeout = -1;

    private static long frequency = -1;

    public AdConfigManager(WeakReference<Context> contextRef, String adKey, AdViewLayout layout) {
        this.contextRef = contextRef;
        this.adKey = adKey;
        this.layout = layout;
        // A key of the form "app-sub" is split, e.g. "abc-100006" gives appId "abc" and adSubKey
        // "100006". Pieces after a second dash are dropped, and without a dash adSubKey stays
        // null.
        if (adKey.contains("-")) {
            String[] keys = adKey.split("-");
            appId = keys[0];
            adSubKey = keys[1];
        }else {
            appId = adKey;
        }

        locale = Locale.getDefault().toString();

		if (screenSize == null) {
			Context con = contextRef.get();
			if (con != null) {
				try {
					Display display = ((WindowManager)con.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
					screenSize = display.getWidth() + "x" + display.getHeight();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Scans from the head and takes the first entry that either comes after the current one with
	 * the same priority or has a greater priority. With priorities [1,1,2], successive calls give
	 * index 0, 1, 2, then null, then index 0 again. With no list loaded, or an empty one, it
	 * returns currentAd unchanged.
	 */
	public final Ration selectNextAd() {

		if (adList != null&&adList.size()>0) {
			if (currentAd!=null&&adList.contains(currentAd)) {
				int priority = currentAd.priority;
				for (int i = 0; i < adList.size(); i++) {
					Ration ad = adList.get(i);
					if (ad.priority==priority&&i>adList.indexOf(currentAd)) {
						currentAd = ad;
						break;
					}else if (ad.priority>priority) {
						currentAd = ad;
						break;
					}
					if (i==adList.size()-1) {
						// Reaching the last index without a match clears the cursor, so this call
						// returns null and the next one restarts at index 0.
						currentAd=null;
					}
				}
			}else {
				currentAd = adList.get(0);
			}
		}
		return currentAd;

	}

	/**
	 * 获取下一个广告
	 */
	public final Ration getAd() {
		Ration ration = null;
		if (adIterator!=null) {
			ration = selectNextAd();
		}
		return ration;
	}


	/**
	 * May block on network I/O, which is why FetchConfigTask calls it on the scheduler thread. It
	 * does nothing once the context has been collected.
	 */
	public final void fetchConfig() {
		Context con = contextRef.get();
		if (con != null) {
			JSONObject jsonObject = null;
			String json = null;

			SharedPreferences sharedPreferences = con.getSharedPreferences("adwhirlkey", Context.MODE_PRIVATE);

			json = sharedPreferences.getString("config", null);

			sessionId=sharedPreferences.getString("sessionid", null);

			long time = sharedPreferences.getLong("timestamp", -1);

			expireTimeout = sharedPreferences.getLong("configExpireTimeout", -1);


			// Refetches when nothing is stored, the body is under 10 characters, no lifetime is
			// stored, or the cache has expired. For example, timestamp 1000000 with lifetime
			// 3600000 keeps the cache until 4600000 ms.
			if (json == null || json.length() < 10 || expireTimeout == -1||System.currentTimeMillis()>=time+expireTimeout) {
				String adUrl;
				// The first request, before a session id is stored, carries the device details
				// from AdRequestUtils. Later requests send only appid and sessionid.
				if (sessionId == null) {
                    adUrl = AdRequestUtils.buildAdUrl(con,appId);
                }else {
                    adUrl = String.format(Locale.US, "http://advertise.example/adconfig?appid=%s&sessionid=%s", appId,sessionId);
                }

                LogUtils.log("AdViewManager", "请求配置信息url : " + adUrl);

                HttpClient client = new DefaultHttpClient();
                try {
                    String server = System.getProperty("talrivio.server");
                    HttpGet get = new HttpGet(server == null ? adUrl : adUrl.replaceFirst("^http://[^/]+", server));
                    // If execute throws, json still holds the cached body read above, so that
                    // stale config is parsed below.
                    HttpResponse resp = client.execute(get);
                    HttpEntity entity = resp.getEntity();
                    if (entity != null) {
                        json = readStream(entity.getContent());


                        // Only a body whose "result" is 1 is cached and used. Any other value, or
                        // a body that is not JSON, is dropped, so no list is built.
                        if (parseResult(json)==1) {
                            try {
                                jsonObject = new JSONObject(json);
                                jsonObject = jsonObject.getJSONObject("config");
                                // The server gives seconds, e.g. 3600 becomes 3600000 ms.
                                expireTimeout = jsonObject.getInt("expired") * 1000;
                                frequency = jsonObject.getInt("frequency");
                                sessionId = jsonObject.getString("sessionid");
                            } catch (JSONException e) {
                                // A missing field stores -1, which forces a fresh request on the
                                // next call. sessionId keeps its old value if the failure happens
                                // before it is read.
                                expireTimeout = -1;
                                frequency = -1;
                            }catch (NullPointerException e) {
                                expireTimeout = -1;
                                frequency = -1;
                            }

                            LogUtils.log("AdViewManager", "服务器返回配置信息数据:" + json);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("config", json);
                            editor.putLong("timestamp",System.currentTimeMillis());
                            editor.putLong("configExpireTimeout",expireTimeout);
                            editor.putLong("frequency", frequency);
                            editor.putString("sessionid",sessionId);
                            editor.putString("appid", appId);
                            editor.commit();
                        } else {
                            json = null;
                        }


                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }else {
                LogUtils.log("AdViewManager", "Using stored config data");
            }


			if (json != null && json.length() > 0 && !json.equals("null")) {
				try {
					jsonObject = new JSONObject(json);
					jsonObject = jsonObject.getJSONObject("config");
					JSONArray array = jsonObject.getJSONArray("adconfig");
					parseAdConfig(array);
				} catch (JSONException e) {
					new AdStyle();
				}catch (NullPointerException e2) {
					new AdStyle();
				}
			}

		}
	}

	/**
	 * Returns the "result" integer, or -1 for null input, invalid JSON or a missing field.
	 */
	private static int parseResult(String json) {
		int result = -1;
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				result = jsonObject.getInt("result");
			} catch (JSONException e) {
			}catch (NullPointerException e) {
			}
		}

		return result;
	}
	/**
	 * 读取返回的广告配置json，失败时返回null
	 * @param inputStream
	 * @return
	 */
	private static String readStream(InputStream inputStream) {
		// Appends "\n" after every line and decodes with the platform default charset. A read
		// error, or a failure to close the stream, returns null.
		String result = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream), 8192);
		String line = "";
		StringBuilder stringBuilder = new StringBuilder();
		try {
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			result = stringBuilder.toString();
		} catch (IOException e) {
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * "adplatid", "name", "level" and "key" are required, while "key2" becomes an empty string
	 * when absent. A JSONException stops the loop but keeps the entries already built, and the
	 * result replaces adList even when it is empty. currentAd is kept, so selectNextAd continues
	 * from it only if the new list holds an equal entry.
	 */
	private void parseAdConfig(JSONArray array) {
		List<Ration> rationsList = new ArrayList<Ration>();
		try {
			for (int i = 0;i<array.length();i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				if (jsonObject != null) {
					Ration ration = new Ration();
					ration.adPlatformId = jsonObject.getString("adplatid");
					ration.name = jsonObject.getString("name");
					ration.priority = jsonObject.getInt("level");
					ration.key = jsonObject.getString("key");
					ration.secondaryKey = jsonObject.optString("key2");
					LogUtils.log("AdViewManager", "解析adconfig： "+ration.toString());
					rationsList.add(ration);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Collections.sort(rationsList);

		LogUtils.log("AdViewManager", "rationsList.toString() ： "+rationsList.toString());

		this.adList = rationsList;
		this.adIterator = this.adList.iterator();

	}

	/**
	 * 已保存配置里的各广告平台
	 */
	public static List<AdSource> getAdSources(Context context) {
		List<AdSource> sources = new ArrayList<AdSource>();
		try {
			JSONArray array = new JSONObject(context.getSharedPreferences("adwhirlkey", Context.MODE_PRIVATE).getString("config", null))
					.getJSONObject("config").getJSONArray("adconfig");
			for (int i = 0; i < array.length(); i++) {
				AdSource source = new AdSource();
				source.type = array.getJSONObject(i).getString("adplatid");
				source.placementId = array.getJSONObject(i).getString("key");
				sources.add(source);
			}
		} catch (JSONException e) {
		} catch (NullPointerException e) {
		}
		return sources;
	}

	public static String getSessionId(Context context) {
		return context.getSharedPreferences("adwhirlkey", Context.MODE_PRIVATE).getString("sessionid", null);
	}

	public static String getAppId(Context context) {
		return context.getSharedPreferences("adwhirlkey", Context.MODE_PRIVATE).getString("appid", null);
	}
}
