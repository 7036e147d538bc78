// Stand-in for the app store's servers (api.store, api4.store, api4, api4.appstore, global.store:30000,
// advertise, openapi.service, admin.appstore): one HTTP server on 127.0.0.1 answering every path by
// the path, from data.json, keeping what is posted in memory; serves generated PNG images and APK files.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StoreServer {
	/** The client's own package, whose newer APK the server offers as the client update. */
	private static final String CLIENT = "com.talrivio.android";

	private interface Route {
		Object answer(Req r) throws Exception;
	}

	private static final class Req {
		String path, accept;
		final Map<String, String> p = new HashMap<String, String>();

		String get(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		String any(String k, String alias) {
			return p.containsKey(k) ? get(k) : get(alias);
		}

		int num(String k, int def) {
			try {
				return Integer.parseInt(get(k).trim());
			}
			catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private static final class Blob {
		final String type;
		final byte[] bytes;

		Blob(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	private final HttpServer http;
	private final String base;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Object> data;
	private final List<Map<String, Object>> apps, comments, walls, images, imageReviews, activityReviews;
	private final List<Map<String, Object>> received = new ArrayList<Map<String, Object>>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Map<String, Set<String>> keeps = new HashMap<String, Set<String>>();
	private final Map<String, Integer> imageVotes = new HashMap<String, Integer>();
	private final Map<String, Map<String, Object>> syncedApps = new HashMap<String, Map<String, Object>>();
	private final Map<String, Long> patchFrom = new HashMap<String, Long>();
	private int seq = 1000;

	@SuppressWarnings("unchecked")
	private StoreServer(int port) throws IOException {
		InputStream in = StoreServer.class.getResourceAsStream("data.json");
		if (in == null) throw new IOException("server/data.json is not on the class path");
		data = (Map<String, Object>) Json.parse(new String(readAll(in), "UTF-8"));
		apps = list(data.get("apps"));
		comments = list(data.get("comments"));
		walls = list(data.get("wallpapers"));
		images = list(data.get("images"));
		imageReviews = list(data.get("imageReviews"));
		activityReviews = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : imageReviews) r.put("revId", String.valueOf(++seq));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		routes();
		AccountService.register(http);
		http.createContext("/", ex -> {
			try {
				serve(ex);
			}
			finally {
				ex.close();
			}
		});
		http.start();
	}

	public static StoreServer start(int port) {
		try {
			return new StoreServer(port);
		}
		catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String baseUrl() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		StoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in store server at " + s.baseUrl());
	}

	private void serve(HttpExchange ex) throws IOException {
		Req r = new Req();
		String path = ex.getRequestURI().getRawPath();
		while (path.startsWith("/")) path = path.substring(1);
		while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
		r.path = path;
		r.accept = String.valueOf(ex.getRequestHeaders().getFirst("Accept"));
		String body = new String(readAll(ex.getRequestBody()), "UTF-8");
		Route route = routes.get(path);
		if (route == null && (path.startsWith("apk/") || path.equals("apps/download"))) route = this::apk;
		if (route == null && path.startsWith("img/")) route = this::image;
		if (route == null && path.startsWith("sdk/")) route = q -> new Blob("text/html", "<html><body>ok</body></html>".getBytes("UTF-8"));
		Object answer;
		int status = 200;
		try {
			form(r.p, ex.getRequestURI().getRawQuery());
			if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("json") && body.trim().startsWith("{")) {
				for (Map.Entry<String, Object> e : map(Json.parse(body)).entrySet())
					r.p.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
			}
			else form(r.p, body);
			synchronized (this) {
				answer = route == null ? null : route.answer(r);
			}
			if (answer == null) {
				status = 404;
				answer = m("error", "no such path or item: " + path);
			}
		}
		catch (SecurityException e) {
			status = 403;
			answer = m("error", e.getMessage());
		}
		catch (Exception e) {
			status = 400;
			answer = m("error", String.valueOf(e));
		}
		Blob b = answer instanceof Blob ? (Blob) answer : new Blob("application/json; charset=utf-8", Json.write(answer).getBytes("UTF-8"));
		ex.getResponseHeaders().set("Content-Type", b.type);
		ex.sendResponseHeaders(status, b.bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(b.bytes);
		out.close();
	}

	private void routes() {
		// config (api.store.example)
		routes.put("config/init", r -> m("clientVersion", clientVersion(), "doEvil", true, "gaSampleRate", 1.0));
		routes.put("config/client_version", r -> clientVersion());
		routes.put("client/whatsnew", r -> new Blob("text/html; charset=utf-8", ("<html><body><h1>" + map(data.get("client")).get("versionName")
				+ "</h1><p>" + map(data.get("client")).get("changeLog") + "</p></body></html>").getBytes("UTF-8")));
		routes.put("page", r -> map(data.get("pages")).containsKey(r.get("id")) ? new Blob("text/html; charset=utf-8",
				("<html><body>" + map(data.get("pages")).get(r.get("id")) + "</body></html>").getBytes("UTF-8")) : null);
		routes.put("config/do_evil", r -> m("doEvil", true));
		routes.put("config/tab_list", r -> m("tabList", tabs()));
		routes.put("config/custom_tab_list", r -> m("tabList", tabs()));
		routes.put("config/full_screen_ad", r -> m("show", false, "image", "", "link", "", "linkType", 0));
		routes.put("config/splash", r -> {
			Map<String, Object> s = new LinkedHashMap<String, Object>(map(data.get("splash")));
			s.put("imageSize", String.valueOf(png(320, 160, String.valueOf(s.get("image"))).length));
			s.put("image", img(s.get("image")));
			return s;
		});
		routes.put("adconfig", r -> m("result", 1, "config", m("expired", 3600, "frequency", 30,
				"sessionid", r.p.containsKey("sessionid") ? r.get("sessionid") : "s" + (++seq), "adconfig", data.get("ads"))));
		// app lists
		routes.put("apps/list", r -> {
			if (r.p.containsKey("list") && !r.p.containsKey("mode")) r.p.put("mode", r.get("type"));
			return appPage(ranked(r.any("list", "type"), r), r);
		});
		routes.put("apps/search", r -> {
			String k = (r.p.containsKey("keyword") ? r.get("keyword") : r.any("q", "query")).toLowerCase(Locale.ROOT);
			List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : ranked("top", new Req()))
				if (!k.isEmpty() && (s(a, "name") + " " + s(a, "pkg") + " " + s(a, "author") + " " + catName(a)).toLowerCase(Locale.ROOT).contains(k)) hits.add(a);
			return appPage(hits, r);
		});
		routes.put("apps/developer", r -> {
			Map<String, Object> byPkg = app(r.get("id"));
			String dev = byPkg != null ? s(byPkg, "author") : r.get("id");
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : apps) if (s(a, "author").equals(dev) && a != byPkg) l.add(a);
			return appPage(l, r);
		});
		routes.put("apps/related", r -> appPage(related(r.get("id"), "trend"), r));
		routes.put("apps/alternative", r -> appPage(related(r.get("id"), "rating"), r));
		// the appraisal card's answer: a like (type 0) brings the best rated of the app's category (id), a dislike those of the other categories of its kind
		routes.put("apps/appraisal", r -> {
			int cat = r.num("id", 0), kind = catType(m("cat", cat));
			// the apps the appraisal cards ask about are not recommended
			Set<Object> asked = new HashSet<Object>();
			for (Map<String, Object> h : list(data.get("home"))) if (n(h, "type") == 4) asked.addAll(list(h.get("apps")));
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : sorted(apps, "rating")) if ((n(a, "cat") == cat) == (r.num("type", 0) == 0) && catType(a) == kind && !asked.contains(a.get("id"))) l.add(a);
			return appPage(l, r);
		});
		routes.put("apps/packages", r -> {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> e : list(Json.parse(r.any("packages", "appList")))) {
				Map<String, Object> a = app(s(e, "interName"));
				if (a != null) l.add(a);
			}
			return appPage(l, r);
		});
		routes.put("apps/collection/extra", r -> collection(r.get("id"), r));
		routes.put("apps/collection/globalgame", r -> collection("globalgame", r));
		routes.put("global/apptoplist", r -> {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : ranked("top", new Req())) if (s(a, "country").equalsIgnoreCase(r.get("id"))) l.add(a);
			return appPage(l, r);
		});
		routes.put("global/countries", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : list(data.get("countries")))
				l.add(m("countryName", c.get("name"), "topTabList", Collections.singletonList(m("id", c.get("id")))));
			return l;
		});
		routes.put("apps/details", r -> {
			Map<String, Object> a = app(r.get("id"));
			return a == null ? null : appJson(a, true);
		});
		routes.put("apps/comments", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : sorted(comments, "time")) if (s(c, "app").equals(r.get("id")))
				l.add(m("comBody", c.get("body"), "comBy", c.get("by"), "comStars", c.get("stars"), "comTime", c.get("time")));
			return page(l, r, "commentList");
		});
		routes.put("apps/rating", r -> {
			Map<String, Object> a = app(r.get("id"));
			if (a == null) return null;
			String uid = r.get("uid");
			for (int i = comments.size() - 1; i >= 0; i--)
				if (!uid.isEmpty() && uid.equals(comments.get(i).get("uid")) && s(comments.get(i), "app").equals(s(a, "id"))) comments.remove(i);
			int stars = Math.round(Float.parseFloat(r.get("rating")));
			comments.add(m("app", a.get("id"), "uid", uid, "by", r.p.containsKey("commentBy") ? r.get("commentBy") : r.get("account"),
					"stars", stars, "body", r.get("comment"), "time", System.currentTimeMillis(), "versionCode", r.get("versionCode")));
			return m("result", true);
		});
		routes.put("apps/category", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : list(data.get("categories")))
				if (r.get("type").isEmpty() || r.get("type").equals(s(c, "type")))
					l.add(m("id", c.get("id"), "name", c.get("name"), "icon", img("cat/" + c.get("id"))));
			return m("categoryList", l, "totalCount", l.size());
		});
		routes.put("apps/recommend", r -> {
			List<Map<String, Object>> groups = list(map(data.get("featured")).get(r.get("id")));
			if (groups == null) return null;
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> g : groups) {
				List<Object> items = new ArrayList<Object>();
				for (Map<String, Object> it : list(g.get("items")))
					items.add(m("title", it.get("title"), "linkType", it.get("linkType"), "link", s(it, "link").startsWith("/") ? base + it.get("link") : it.get("link"), "photo", img("feature/" + it.get("title"))));
				out.add(m("groupName", g.get("groupName"), "itemList", items));
			}
			return m("groupList", out);
		});
		routes.put("apps/extra_group", r -> {
			Map<String, Object> g = map(map(data.get("extraGroups")).get(r.get("id")));
			if (g == null) return null;
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> row : list(g.get("rows"))) {
				long type = n(row, "type");
				if (type == 0) rows.add(m("type", 0, "imageTitle", m("imageUrl", img(row.get("imageUrl")), "description", row.get("description"))));
				else if (type == 1) rows.add(m("type", 1, "groupTitle", m("title", row.get("title"), "description", row.get("description"))));
				else rows.add(m("type", 2, "app", appJson(app(s(row, "app")), false)));
			}
			Map<String, Object> out = page(rows, r, "groupList");
			out.put("title", g.get("title"));
			return out;
		});
		routes.put("apps/musthave", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> g : list(data.get("mustHave")))
				l.add(m("title", g.get("title"), "summary", g.get("summary"), "appList", apps(g.get("apps"), true)));
			return page(l, r, "itemList");
		});
		routes.put("apps/search_recommend", r -> {
			Map<String, Object> s = map(data.get("searchRecommend"));
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> it : list(s.get("items")))
				l.add(m("key", it.get("key"), "linkType", it.get("linkType"), "link", it.get("link"), "icon", img("search/" + it.get("key"))));
			return m("hint", s.get("hint"), "itemList", l);
		});
		routes.put("apps/homepage", this::home);
		routes.put("apps/resolve", r -> {
			Map<String, Object> a = byUrl(r.get("url"));
			return a == null ? null : appJson(a, true);
		});
		routes.put("apps/resolve_link", r -> {
			Map<String, Object> a = byUrl(r.get("url"));
			if (a != null) return m("type", 1, "details", appJson(a, true));
			return m("type", r.get("url").endsWith(".apk") ? 4 : 2);
		});
		routes.put("apps/apkDownloadUrl", r -> {
			Map<String, Object> a = byUrl(r.get("url"));
			if (a == null) return m("type", 0, "replacedUrl", "");
			if (n(a, "mCoin") > 0) {
				Map<String, Object> out = appPage(related(s(a, "id"), "rating"), r);
				out.put("type", 2);
				return out;
			}
			return m("type", 1, "replacedUrl", apkUrl(a));
		});
		// my apps: update check and cloud sync
		routes.put("myapps", r -> {
			List<Object> updates = new ArrayList<Object>();
			List<Map<String, Object>> installed = list(Json.parse(r.get("appList")));
			for (Map<String, Object> e : installed) {
				Map<String, Object> a = app(s(e, "interName"));
				if (a == null || n(a, "vc") <= n(e, "interVersion")) continue;
				byte[] old = apk(a, n(e, "interVersion"));
				patchFrom.put(s(a, "pkg"), n(e, "interVersion"));
				updates.add(m("interName", a.get("pkg"), "newInterVersion", a.get("vc"), "newVersionName", a.get("version"),
						"downloadURL", apkUrl(a), "updateTimes", 1, "patchSize", old == null ? 0 : patch(a, old).length, "apkSize", a.get("size"),
						"oldVersionMd5", old == null ? "" : String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(old))),
						"updateTime", a.get("updated"), "whatsNew", "Version " + a.get("version")));
			}
			sync(r.get("uid"), installed);
			return m("appList", updates);
		});
		routes.put("myapps/cloud", r -> {
			if (r.get("uid").isEmpty()) throw new IllegalArgumentException("uid missing");
			if (r.p.containsKey("appList")) return m("result", sync(r.get("uid"), list(Json.parse(r.get("appList")))));
			Map<String, Object> mine = syncedApps.get(r.get("uid"));
			return m("appList", mine == null ? new ArrayList<Object>() : new ArrayList<Object>(mine.values()));
		});
		// topics
		routes.put("apps/topic/home", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> g : list(data.get("topicGroups"))) {
				List<Object> ts = new ArrayList<Object>();
				for (Object id : list(g.get("topics"))) ts.add(topicItem(topic(String.valueOf(id))));
				l.add(m("id", g.get("id"), "title", g.get("title"), "topicList", m("pagesCount", 1, "topicListItemList", ts)));
			}
			return page(l, r, "topicGroupList");
		});
		routes.put("apps/topic/list", r -> {
			List<Object> l = new ArrayList<Object>();
			String group = "";
			for (Map<String, Object> g : list(data.get("topicGroups")))
				if (s(g, "id").equals(r.get("id"))) group = "," + String.valueOf(g.get("topics")).replaceAll("[\\[\\] ]", "") + ",";
			for (Map<String, Object> t : list(data.get("topics")))
				if ((r.num("type", 0) <= 0 || r.num("type", 0) == n(t, "type")) && (group.isEmpty() || group.contains("," + s(t, "id") + ",")))
					l.add(topicItem(t));
			return page(l, r, "topicListItemList");
		});
		routes.put("apps/topic/details_comment", r -> {
			Map<String, Object> t = topic(r.any("topicId", "id"));
			if (t == null) return null;
			List<Object> l = new ArrayList<Object>();
			for (Object id : list(t.get("apps"))) {
				Map<String, Object> a = app(String.valueOf(id));
				l.add(m("app", appJson(a, true), "comment", a.get("name") + " by " + a.get("author"), "image", img("shot/" + a.get("id") + "-1"), "isNew", t.get("new")));
			}
			Map<String, Object> out = page(l, r, "topicDetailsItemList");
			out.putAll(topicHead(t));
			return out;
		});
		routes.put("apps/topic/details_relate", r -> {
			if (!r.p.containsKey("topicId") && !r.p.containsKey("id")) r.p.put("topicId", r.p.remove("pageSize"));
			Map<String, Object> t = topic(r.any("topicId", "id"));
			if (t == null) return null;
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : list(data.get("categories"))) {
				List<Object> in = new ArrayList<Object>();
				for (Object id : list(t.get("apps"))) {
					Map<String, Object> a = app(String.valueOf(id));
					if (n(a, "cat") == n(c, "id")) in.add(m("app", appJson(a, true), "isNew", t.get("new")));
				}
				if (!in.isEmpty()) l.add(m("title", c.get("name"), "topicAppDetailsList", in));
			}
			Map<String, Object> out = page(l, r, "topicDetailsItemList");
			out.putAll(topicHead(t));
			out.put("image", img("banner/t" + t.get("id")));
			out.put("comment", t.get("summary"));
			out.put("appDetails", appJson(app(String.valueOf(list(t.get("apps")).get(0))), true));
			return out;
		});
		// wallpapers
		routes.put("wallpaper/list", r -> {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			int cat = r.p.containsKey("categoryId") ? r.num("categoryId", 0) : r.num("id", 0);
			for (Map<String, Object> w : sorted(walls, "1".equals(r.any("sort", "type")) ? "time" : "downloads"))
				if (cat <= 0 || n(w, "cat") == cat) l.add(w);
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> w : l) {
				Map<String, Object> j = wallJson(w);
				j.put("tab", "1".equals(r.any("sort", "type")) ? 1 : 0);
				out.add(j);
			}
			return page(out, r, "wallpagerList");
		});
		routes.put("wallpaper/details", r -> {
			for (Map<String, Object> w : walls) if (s(w, "id").equals(r.get("id"))) return wallJson(w);
			return null;
		});
		routes.put("wallpaper/count", r -> {
			for (Map<String, Object> w : walls) if (s(w, "id").equals(r.get("id"))) {
				w.put("downloads", n(w, "downloads") + 1);
				return m("result", true);
			}
			return null;
		});
		routes.put("wallpaper/category_list", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : list(data.get("wallpaperCategories")))
				l.add(m("id", c.get("id"), "name", c.get("name"), "icon", img("wall/c" + c.get("id"))));
			// the client sends the page number as id
			r.p.put("page", r.get("id"));
			return page(l, r, "categoryList");
		});
		imageRoutes();
		for (String[] alias : new String[][] {{"myapps/sync", "myapps/cloud"}, {"apps/ranking", "apps/list"},
				{"image/activity/images", "image/activity/image_list"}, {"image/activity/rev_list", "image/activity/reviews"}})
			routes.put(alias[0], routes.get(alias[1]));
		// reports, logs, feedback: stored
		for (String p : new String[] {"log/smart_update", "log/home_views", "log/install", "log/installed", "log/download", "log/uninstall", "user/feedback", "collection/pay_feedback", "feedback/index.php"})
			routes.put(p, r -> {
				Map<String, Object> e = new LinkedHashMap<String, Object>(r.p);
				e.put("path", r.path);
				received.add(e);
				Map<String, Object> a = app(r.p.containsKey("pkg") ? r.get("pkg") : r.get("id"));
				if (a != null && r.path.equals("log/download")) a.put("downloads", n(a, "downloads") + 1);
				return m("result", true);
			});
	}

	private void imageRoutes() {
		routes.put("image/details", r -> {
			Map<String, Object> i = photo(r.get("imageId"));
			return i == null ? null : m("imageDetails", imageJson(i));
		});
		routes.put("image/share_list", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> i : imagesBy(r.get("sort")))
				if (r.num("type", 0) <= 0 || n(i, "type") == r.num("type", 0)) l.add(imageJson(i));
			return page(l, r, "shareImageList");
		});
		routes.put("image/click_count", r -> bump(r.get("imageId"), "browse"));
		routes.put("image/check", r -> m("result", photo(r.get("imageId")) != null));
		routes.put("image/upload", r -> {
			String id = "i" + (++seq);
			byte[] bytes = Base64.getMimeDecoder().decode(r.get("uploadImage"));
			uploads.put(id, bytes);
			images.add(m("id", id, "title", r.get("imageTitle"), "desc", r.get("desciption"), "author", r.get("userId"), "authorName", r.get("userName"),
					"activity", r.get("activityId"), "type", 1, "love", 0, "hate", 0, "browse", 0, "time", System.currentTimeMillis(), "size", bytes.length));
			return m("result", id);
		});
		routes.put("image/rating", r -> {
			Map<String, Object> i = photo(r.get("imageId"));
			// a home card's praise names the card's link: stored as a report (the client adds its own praise to the card's count)
			if (i == null) {
				for (Map<String, Object> h : list(data.get("home"))) if (s(h, "link").equals(r.get("imageId"))) {
					Map<String, Object> e = new LinkedHashMap<String, Object>(r.p);
					e.put("path", r.path);
					received.add(e);
					return m("result", true);
				}
				return null;
			}
			int vote = r.num("imageRev", 0);
			Integer old = imageVotes.put(r.get("imageId") + "/" + r.get("userId"), vote);
			if (old != null && old != 0) i.put(old == 1 ? "love" : "hate", n(i, old == 1 ? "love" : "hate") - 1);
			if (vote != 0) i.put(vote == 1 ? "love" : "hate", n(i, vote == 1 ? "love" : "hate") + 1);
			return m("result", true);
		});
		routes.put("image/keep", r -> {
			if (photo(r.get("imageId")) == null) return null;
			Set<String> mine = keeps.computeIfAbsent(r.get("userId"), k -> new HashSet<String>());
			// the client sends the keep state before the toggle: 0 means keep now
			if (r.num("imageKeep", 0) == 0) mine.add(r.get("imageId"));
			else mine.remove(r.get("imageId"));
			return m("result", true);
		});
		routes.put("image/user/image_favorite", r -> {
			Integer vote = imageVotes.get(r.get("imageId") + "/" + r.get("userId"));
			Set<String> mine = keeps.get(r.get("userId"));
			return m("imageRating", vote == null ? 0 : vote, "imageKeep", mine != null && mine.contains(r.get("imageId")) ? 1 : 0);
		});
		routes.put("image/rev_list", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> v : sorted(imageReviews, "time")) if (s(v, "image").equals(r.get("imageId"))) l.add(reviewJson(v));
			Map<String, Object> out = page(l, r, "revList");
			out.put("revCount", String.valueOf(l.size()));
			return out;
		});
		routes.put("image/reviews", r -> {
			if (photo(r.get("imageId")) == null) return null;
			imageReviews.add(m("image", r.get("imageId"), "user", r.get("userId"), "userName", r.get("userName"), "rev", r.get("rev"), "score", 0,
					"time", System.currentTimeMillis(), "revId", String.valueOf(++seq), "replyTo", r.get("revId"),
					"replyUserId", r.get("replyUserId"), "replyUserName", r.get("replyUserName")));
			return m("result", true);
		});
		routes.put("image/review/delete", r -> {
			for (Map<String, Object> v : imageReviews)
				if (s(v, "revId").equals(r.get("revId")) && s(v, "user").equals(r.get("userId"))) return m("result", imageReviews.remove(v));
			return m("result", false);
		});
		routes.put("image/reviews_rating", r -> {
			for (Map<String, Object> v : imageReviews)
				if (s(v, "revId").equals(r.get("revId"))) {
					// score 1 is a like, 2 a dislike: only a like counts
					if (r.num("score", 1) == 1) v.put("score", n(v, "score") + 1);
					return m("result", true);
				}
			return m("result", false);
		});
		for (String p : new String[] {"image/rev_report", "image/image_report"})
			routes.put(p, r -> {
				Map<String, Object> e = new LinkedHashMap<String, Object>(r.p);
				e.put("path", r.path);
				received.add(e);
				return m("result", true);
			});
		routes.put("image/user/info", r -> {
			String uid = r.get("userId");
			int up = 0, revs = 0;
			long love = 0;
			for (Map<String, Object> i : images) if (s(i, "author").equals(uid)) { up++; love += n(i, "love"); }
			for (Map<String, Object> v : imageReviews) if (s(v, "user").equals(uid)) revs++;
			Set<String> mine = keeps.get(uid);
			return m("info", Collections.singletonList(m("uploadNum", up, "reviewsNum", revs, "favNum", mine == null ? 0 : mine.size(), "score", up == 0 ? 0.0 : love / (double) up)));
		});
		routes.put("image/user/keep", r -> {
			List<Object> l = new ArrayList<Object>();
			Set<String> mine = keeps.get(r.get("userId"));
			if (mine != null) for (Map<String, Object> i : images) if (mine.contains(s(i, "id"))) l.add(imageJson(i));
			return page(l, r, "favList");
		});
		routes.put("image/user/upload_list", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> i : sorted(images, "time")) if (s(i, "author").equals(r.get("userId"))) l.add(imageJson(i));
			return page(l, r, "useruploadList");
		});
		routes.put("image/user/reviews_list", r -> {
			String uid = r.get("userId");
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> v : sorted(imageReviews, "time")) {
				Map<String, Object> i = photo(s(v, "image"));
				boolean mine = s(v, "user").equals(uid);
				if (i == null || !(mine || s(i, "author").equals(uid))) continue;
				Map<String, Object> o = reviewJson(v);
				o.put("imageId", i.get("id"));
				o.put("imgUrlSmall", imageUrl(i, true));
				o.put("revType", mine ? 2 : 1);
				l.add(o);
			}
			return page(l, r, "userreviewsList");
		});
		routes.put("image/activity/details", r -> {
			Map<String, Object> a = activity(r.get("activityId"));
			if (a == null) return null;
			int revs = 0;
			for (Map<String, Object> v : activityReviews) if (s(v, "activity").equals(s(a, "id"))) revs++;
			return m("activityId", a.get("id"), "title", a.get("title"), "summary", a.get("summary"), "image", img("banner/" + a.get("id")),
					"likeCount", String.valueOf(n(a, "like")), "shareCount", String.valueOf(n(a, "share")), "revCount", String.valueOf(revs),
					"shareDescription", a.get("desc"), "shareLink", base + "/share/activity/" + a.get("id"));
		});
		routes.put("image/activity/image_list", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> i : imagesBy(r.get("sort")))
				if (s(i, "activity").equals(r.get("activityId"))) l.add(imageJson(i));
			return page(l, r, "activityImageList");
		});
		routes.put("image/activity/reviews", r -> {
			if (activity(r.get("activityId")) == null) return null;
			if (r.p.containsKey("rev")) {
				activityReviews.add(m("activity", r.get("activityId"), "user", r.get("userId"), "userName", r.get("userName"), "rev", r.get("rev"),
						"revId", String.valueOf(++seq), "time", System.currentTimeMillis()));
				return m("result", true);
			}
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> v : sorted(activityReviews, "time"))
				if (s(v, "activity").equals(r.get("activityId"))) l.add(m("rev", v.get("rev"), "revId", v.get("revId"), "userName", v.get("userName"), "revTime", String.valueOf(v.get("time"))));
			Map<String, Object> out = page(l, r, "reviewList");
			out.put("revCount", String.valueOf(l.size()));
			return out;
		});
		routes.put("image/activity/favorite", r -> {
			Map<String, Object> a = activity(r.get("activityId"));
			if (a == null) return null;
			String k = r.num("type", 0) == 0 ? "like" : r.num("type", 0) == 1 ? "share" : "click";
			a.put(k, n(a, k) + 1);
			return m("result", true);
		});
	}

	// ---- pieces of answers

	private Map<String, Object> home(Req r) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> h : list(data.get("home"))) {
			// the card's counts are those of the item it links to (a wallpaper, an activity or an app)
			Map<String, Object> li = linked(s(h, "link"));
			Map<String, Object> o = m("id", h.get("id"), "type", h.get("type"), "title", h.get("title"), "summary", h.get("summary"),
					"image", h.containsKey("image") ? img(h.get("image")) : "", "linkType", h.get("linkType"), "link", h.get("link"),
					"activityId", h.containsKey("activityId") ? h.get("activityId") : "", "adPosId", "0", "adType", "", "adTitle", "",
					"listId", h.get("id"), "views", n(li, "click"), "bgColor", "ffffff", "titleColor", "222222", "summaryColor", "666666",
					"endTime", h.containsKey("endDays") ? String.valueOf(System.currentTimeMillis() / 1000 + 86400 * n(h, "endDays")) : "", "clickCount", String.valueOf(n(li, "click")), "imageDescription", "", "imageAuthorId", "", "imageAuthor", "", "aspectRatio", "2.0",
					"shareCount", String.valueOf(n(li, "share")), "praiseCount", String.valueOf(n(li, "like")), "downloadCount", String.valueOf(n(li, "downloads")), "shareLink", base + "/share/home/" + h.get("id"),
					"shareDescription", h.get("summary"), "activityDescription", h.containsKey("activityId") ? s(activity(s(h, "activityId")), "desc") : "");
			// the appraisal card asks about its app
			Map<String, Object> a = n(h, "type") == 4 ? app(String.valueOf(list(h.get("apps")).get(0))) : null;
			o.put("pkg", a == null ? "" : a.get("pkg"));
			o.put("appName", a == null ? "" : a.get("name"));
			List<Object> hApps = apps(h.get("apps"), false);
			o.put("appList", hApps);
			o.put("pagesCount", 1);
			l.add(o);
		}
		return page(l, r, "list");
	}

	private Map<String, Object> collection(String key, Req r) {
		Map<String, Object> c = map(map(data.get("collections")).get(key));
		// a home card's "more" asks for the card's list by its id
		for (Map<String, Object> h : list(data.get("home"))) if (c == null && key.equals(s(h, "id"))) c = h;
		if (c == null) return null;
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Object id : list(c.get("apps"))) l.add(app(String.valueOf(id)));
		Map<String, Object> out = appPage(l, r);
		out.put("title", c.get("title"));
		out.put("style", c.get("style"));
		return out;
	}

	private List<Map<String, Object>> ranked(String listType, Req r) {
		String t = listType.toLowerCase(Locale.ROOT);
		String field = t.contains("rated") ? "rating" : t.contains("trend") ? "trend" : t.contains("new") ? "updated" : "downloads";
		int cat = r.num("id", 0), mode = r.num("mode", 0);
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : sorted(apps, field)) {
			if (cat > 0 && n(a, "cat") != cat) continue;
			if (mode > 0 && catType(a) != mode) continue;
			if (t.startsWith("local") && !r.get("country").isEmpty() && !s(a, "country").equalsIgnoreCase(r.get("country"))) continue;
			l.add(a);
		}
		return l;
	}

	private List<Map<String, Object>> related(String idOrPkg, String field) {
		Map<String, Object> me = app(idOrPkg);
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		if (me != null) for (Map<String, Object> a : sorted(apps, field)) if (a != me && catType(a) == catType(me)) l.add(a);
		return l;
	}

	private Map<String, Object> appPage(List<Map<String, Object>> l, Req r) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> a : l) out.add(appJson(a, false));
		return page(out, r, "appList");
	}

	private List<Object> apps(Object ids, boolean details) {
		List<Object> l = new ArrayList<Object>();
		for (Object id : list(ids)) l.add(appJson(app(String.valueOf(id)), details));
		return l;
	}

	private Map<String, Object> appJson(Map<String, Object> a, boolean details) {
		String id = s(a, "id");
		int[] stars = new int[6];
		long count = n(a, "ratings");
		double rating = ((Number) a.get("rating")).doubleValue(), sum = rating * count, w = 0;
		for (int k = 1; k <= 5; k++) w += 1 / Math.pow(1 + Math.abs(k - rating), 2);
		for (int k = 1; k <= 5; k++) stars[k] = (int) Math.round(count / Math.pow(1 + Math.abs(k - rating), 2) / w);
		for (Map<String, Object> c : comments) if (s(c, "app").equals(id) && c.containsKey("uid")) {
			count++;
			sum += n(c, "stars");
			stars[(int) Math.max(1, Math.min(5, n(c, "stars")))]++;
		}
		Map<String, Object> o = m("id", id, "pkgName", a.get("pkg"), "name", a.get("name"), "author", a.get("author"), "brand", "",
				"iconURL", img("icon/" + id), "apkSize", String.format(Locale.US, "%.2fMB", n(a, "size") / 1048576.0), "version", a.get("version"), "versionCode", a.get("vc"),
				"downloadURL", apkUrl(a), "liteDownloadURL", "", "signature", signature(a), "minSdkVersion", 9, "needGS", 0,
				"mCoin", a.get("mCoin"), "price", n(a, "mCoin") > 0 ? a.get("mCoin") + " MCoins" : "0",
				"ratingAverage", Math.round(sum / Math.max(1, count) * 10) / 10.0, "ratingCounts", count,
				"downloadTimes", String.valueOf(a.get("downloads")), "updateTime", a.get("updated"), "countryCode", a.get("country"),
				"categoryId", String.valueOf(a.get("cat")), "overview", a.get("name") + ": " + catName(a).toLowerCase(Locale.ROOT) + " by " + a.get("author"),
				"description", a.get("name") + " is a small " + catName(a).toLowerCase(Locale.ROOT) + " " + (catType(a) == 2 ? "game" : "app") + ".",
				"trendImgURL", img("trend/" + (n(a, "trend") >= 50 ? "up" : "down")),
				"extra", Json.write(m("from", "store", "topReason", n(a, "trend") + "% more downloads")), "isAd", false, "adPosId", "", "adType", "");
		if (details) {
			List<Object> shots = new ArrayList<Object>(), small = new ArrayList<Object>();
			for (int k = 1; k <= 3; k++) {
				shots.add(img("shot/" + id + "-" + k));
				small.add(img("small/" + id + "-" + k));
			}
			o.putAll(m("appType", catType(a), "apkSizeRaw", String.valueOf(a.get("size")), "whatsNew", "Version " + a.get("version"),
					"screenshotList", shots, "smallPicList", small, "certificationFlag", 1, "sourceType", 0, "fileType", 0,
					"identifierFlagList", Collections.singletonList(m("icon", img("flag/safe"), "info", "Scanned: no viruses")),
					"star1", stars[1], "star2", stars[2], "star3", stars[3], "star4", stars[4], "star5", stars[5]));
		}
		return o;
	}

	private Map<String, Object> topicItem(Map<String, Object> t) {
		return m("topicId", t.get("id"), "name", t.get("name"), "type", t.get("type"), "summary", t.get("summary"), "releaseTime", t.get("time"),
				"total", list(t.get("apps")).size(), "isNew", t.get("new"), "image", img("banner/t" + t.get("id")));
	}

	private Map<String, Object> topicHead(Map<String, Object> t) {
		return m("topicName", t.get("name"), "summary", t.get("summary"), "releaseTime", t.get("time"), "total", list(t.get("apps")).size());
	}

	private Map<String, Object> wallJson(Map<String, Object> w) {
		String id = s(w, "id");
		return m("id", id, "fileName", id, "categoryName", catName(w, "wallpaperCategories"), "imgUrl", img("wall/" + id),
				"detailImg", img("wall/" + id), "listImg", img("wallsmall/" + id), "downloadCount", String.valueOf(w.get("downloads")),
				"resolution", "240*400", "size", png(240, 400, id).length, "shareContent", w.get("name"), "shareLink", base + "/share/wallpaper/" + id,
				"isHome", false, "pagesCount", 1);
	}

	private Map<String, Object> imageJson(Map<String, Object> i) {
		String id = s(i, "id");
		String author = s(i, "author");
		return m("id", id, "imageId", id, "imageName", id + ".png", "imageTitle", i.get("title"), "description", i.get("desc"),
				"imageAuthorId", author, "imageAuthorName", i.containsKey("authorName") ? i.get("authorName") : userName(author),
				"imgUrl", imageUrl(i, false), "imgUrlSmall", imageUrl(i, true), "loveTimes", i.get("love"), "hateTimes", i.get("hate"),
				"browseTimes", i.get("browse"), "score", n(i, "love") - n(i, "hate"), "shareContent", i.get("title"),
				"shareLink", base + "/share/image/" + id, "size", String.valueOf(i.containsKey("size") ? i.get("size") : png(200, 200, id).length),
				"uploadTime", i.get("time"));
	}

	private Map<String, Object> reviewJson(Map<String, Object> v) {
		return m("rev", v.get("rev"), "revId", v.get("revId"), "userId", v.get("user"),
				"userName", v.containsKey("userName") ? v.get("userName") : userName(s(v, "user")),
				"replyUserId", v.containsKey("replyUserId") ? v.get("replyUserId") : "", "replyUserName", v.containsKey("replyUserName") ? v.get("replyUserName") : "",
				"revTime", String.valueOf(v.get("time")), "revScore", String.valueOf(v.get("score")));
	}

	/** The client itself as an app of the data: its APK at the data's client version is the client's update. */
	private Map<String, Object> clientApp() {
		Map<String, Object> c = map(data.get("client"));
		return m("id", CLIENT, "pkg", CLIENT, "vc", c.get("versionCode"), "version", c.get("versionName"));
	}

	private Map<String, Object> clientVersion() {
		Map<String, Object> c = new LinkedHashMap<String, Object>(map(data.get("client")));
		c.put("downloadUrl", base + "/apk/" + CLIENT + ".apk?versionCode=" + c.get("versionCode"));
		c.put("fileSize", c.get("size"));
		c.put("detailUrl", base + "/client/whatsnew");
		return c;
	}

	private List<Object> tabs() {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> c : list(data.get("categories"))) l.add(m("id", c.get("id"), "title", c.get("name")));
		return l;
	}

	private int sync(String uid, List<Map<String, Object>> installed) {
		if (uid.isEmpty()) return 0;
		Map<String, Object> mine = syncedApps.computeIfAbsent(uid, k -> new LinkedHashMap<String, Object>());
		for (Map<String, Object> e : installed) mine.put(s(e, "interName"), e);
		return mine.size();
	}

	private Map<String, Object> bump(String imageId, String field) {
		Map<String, Object> i = photo(imageId);
		if (i == null) return null;
		i.put(field, n(i, field) + 1);
		return m("result", true);
	}

	// ---- files: generated APKs and PNGs, uploaded images

	private Object apk(Req r) throws Exception {
		String pkg = r.path.startsWith("apk/") ? r.path.substring(4).replaceAll("\\.apk$", "") : r.any("pkg", "id");
		Map<String, Object> a = pkg.equals(CLIENT) ? clientApp() : app(pkg);
		if (a == null) return null;
		if (n(a, "mCoin") > 0) throw new SecurityException("paid app: no purchase on record for this token");
		Long from = patchFrom.get(s(a, "pkg"));
		byte[] old = from != null && r.path.equals("apps/download") && !r.accept.contains("package-archive") ? apk(a, from) : null;
		if (old != null) return new Blob("bsdiff/patch", patch(a, old));
		old = apk(a, r.num("versionCode", 0));
		return new Blob("application/vnd.android.package-archive", old != null ? old : apk(a, n(a, "vc")));
	}

	/** A bsdiff patch from the old APK to the app's current one. */
	private byte[] patch(Map<String, Object> a, byte[] old) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Diff.diff(old, apk(a, n(a, "vc")), out);
		return out.toByteArray();
	}

	/** The app's APK at version vc: its current one, or an older one data.json's oldVersions names; else null. */
	private byte[] apk(Map<String, Object> a, long vc) throws IOException {
		Map<String, Object> old = map(map(data.get("oldVersions")).get(s(a, "pkg")));
		String version = vc == n(a, "vc") ? s(a, "version") : old == null ? null : (String) old.get(String.valueOf(vc));
		if (version == null) return null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.setLevel(Deflater.NO_COMPRESSION);
		zip.putNextEntry(entry("AndroidManifest.xml"));
		zip.write(manifest(s(a, "pkg"), (int) vc, version));
		zip.putNextEntry(entry("res/drawable/icon.png"));
		zip.write(png(192, 192, "icon/" + a.get("id")));
		zip.putNextEntry(entry("classes.dex"));
		zip.write("dex\n035\0".getBytes("UTF-8"));
		zip.close();
		return bytes.toByteArray();
	}

	/** A zip entry with a fixed time, so that a version's APK is the same bytes at every build. */
	private static ZipEntry entry(String name) {
		ZipEntry e = new ZipEntry(name);
		e.setTime(0);
		return e;
	}

	/** A binary (AXML) AndroidManifest.xml: <manifest package android:versionCode android:versionName/>. */
	private static byte[] manifest(String pkg, int vc, String version) {
		String[] str = {"versionCode", "versionName", "android", "http://schemas.android.com/apk/res/android", "manifest", "package", pkg, version};
		ByteBuffer pool = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
		int start = 28 + 4 * str.length;
		pool.putShort((short) 1).putShort((short) 28).putInt(0).putInt(str.length).putInt(0).putInt(0).putInt(start).putInt(0);
		for (int i = 0, off = 0; i < str.length; off += 4 + 2 * str[i].length(), i++) pool.putInt(off);
		for (String t : str) {
			pool.putShort((short) t.length());
			for (char c : t.toCharArray()) pool.putChar(c);
			pool.putShort((short) 0);
		}
		while (pool.position() % 4 != 0) pool.put((byte) 0);
		pool.putInt(4, pool.position());
		ByteBuffer x = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
		x.putShort((short) 3).putShort((short) 8).putInt(0).put(pool.array(), 0, pool.position());
		x.putShort((short) 0x180).putShort((short) 8).putInt(16).putInt(0x0101021b).putInt(0x0101021c);
		x.putShort((short) 0x100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
		x.putShort((short) 0x102).putShort((short) 16).putInt(36 + 3 * 20).putInt(1).putInt(-1).putInt(-1).putInt(4)
				.putShort((short) 20).putShort((short) 20).putShort((short) 3).putShort((short) 0).putShort((short) 0).putShort((short) 0);
		x.putInt(3).putInt(0).putInt(-1).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt(vc);
		x.putInt(3).putInt(1).putInt(7).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(7);
		x.putInt(-1).putInt(5).putInt(6).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(6);
		x.putShort((short) 0x103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(4);
		x.putShort((short) 0x101).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
		x.putInt(4, x.position());
		return Arrays.copyOf(x.array(), x.position());
	}

	private Object image(Req r) {
		String name = r.path.substring(4).replaceAll("\\.png$", "");
		if (name.startsWith("upload/")) {
			byte[] b = uploads.get(name.substring(7));
			return b == null ? null : new Blob(b.length > 1 && b[0] == (byte) 0xFF ? "image/jpeg" : "image/png", b);
		}
		String kind = name.contains("/") ? name.substring(0, name.indexOf('/')) : "";
		int w = 200, h = 200;
		if (kind.equals("icon") || kind.equals("cat") || kind.equals("flag") || kind.equals("search") || kind.equals("trend")) w = h = 72;
		else if (kind.equals("shot")) { w = 160; h = 280; }
		else if (kind.equals("small")) { w = 80; h = 140; }
		else if (kind.equals("wall")) { w = 240; h = 400; }
		else if (kind.equals("wallsmall")) { w = 120; h = 200; }
		else if (kind.equals("banner") || kind.equals("feature")) { w = 320; h = 160; }
		return new Blob("image/png", png(w, h, name));
	}

	private static byte[] png(int w, int h, String seed) {
		int c = seed.hashCode() | 0x404040;
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, k = 0; y < h; y++) {
			raw[k++] = 0;
			for (int x = 0; x < w; x++) {
				int v = (y * 4 / h) % 2 == 0 ? c : c >> 1 & 0x7F7F7F;
				raw[k++] = (byte) (v >> 16);
				raw[k++] = (byte) (v >> 8);
				raw[k++] = (byte) v;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished()) z.write(buf, 0, d.deflate(buf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
		CRC32 crc = new CRC32();
		byte[] t = type.getBytes();
		crc.update(t);
		crc.update(body);
		out.write(ByteBuffer.allocate(4).putInt(body.length).array(), 0, 4);
		out.write(t, 0, 4);
		out.write(body, 0, body.length);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
	}

	// ---- lookups and small helpers

	private Map<String, Object> app(String idOrPkg) {
		for (Map<String, Object> a : apps) if (s(a, "id").equals(idOrPkg) || s(a, "pkg").equals(idOrPkg)) return a;
		return null;
	}

	private Map<String, Object> byUrl(String url) {
		for (Map<String, Object> a : apps) if (url.contains(s(a, "pkg")) || url.endsWith("id=" + s(a, "id"))) return a;
		return null;
	}

	private Map<String, Object> topic(String id) {
		for (Map<String, Object> t : list(data.get("topics"))) if (s(t, "id").equals(id)) return t;
		return null;
	}

	private Map<String, Object> activity(String id) {
		for (Map<String, Object> a : list(data.get("activities"))) if (s(a, "id").equals(id)) return a;
		return null;
	}

	private Map<String, Object> linked(String link) {
		for (Map<String, Object> w : walls) if (s(w, "id").equals(link)) return w;
		Map<String, Object> a = activity(link);
		if (a == null) a = app(link);
		return a == null ? m() : a;
	}

	private Map<String, Object> photo(String id) {
		for (Map<String, Object> i : images) if (s(i, "id").equals(id)) return i;
		return null;
	}

	private String imageUrl(Map<String, Object> i, boolean small) {
		return uploads.containsKey(s(i, "id")) ? base + "/img/upload/" + i.get("id") : img((small ? "small/" : "photo/") + i.get("id"));
	}

	private String userName(String id) {
		for (Map<String, Object> u : list(data.get("users"))) if (s(u, "id").equals(id)) return s(u, "name");
		return id;
	}

	private String catName(Map<String, Object> a) {
		return catName(a, "categories");
	}

	private String catName(Map<String, Object> a, String table) {
		for (Map<String, Object> c : list(data.get(table))) if (n(c, "id") == n(a, "cat")) return s(c, "name");
		return "";
	}

	private int catType(Map<String, Object> a) {
		for (Map<String, Object> c : list(data.get("categories"))) if (n(c, "id") == n(a, "cat")) return (int) n(c, "type");
		return 1;
	}

	private String img(Object name) {
		return base + "/img/" + String.valueOf(name).replaceAll("[^A-Za-z0-9/._-]", "-") + ".png";
	}

	private String apkUrl(Map<String, Object> a) {
		return base + "/apk/" + a.get("pkg") + ".apk";
	}

	private static String signature(Map<String, Object> a) {
		return String.format("%08x%08x", s(a, "pkg").hashCode(), s(a, "author").hashCode());
	}

	private static Map<String, Object> page(List<Object> all, Req r, String key) {
		int size = Math.max(1, r.num("pageSize", 10));
		int page = Math.max(1, r.num("page", 1));
		int pages = (all.size() + size - 1) / size;
		List<Object> slice = page > pages ? new ArrayList<Object>() : all.subList((page - 1) * size, Math.min(all.size(), page * size));
		return m("pagesCount", pages, "totalCount", all.size(), "page", page, key, new ArrayList<Object>(slice));
	}

	/** The images in a list's sort order: 1 newest, 2 score (likes less dislikes), else most liked. */
	private List<Map<String, Object>> imagesBy(String sort) {
		for (Map<String, Object> i : images) i.put("score", n(i, "love") - n(i, "hate"));
		return sorted(images, "1".equals(sort) ? "time" : "2".equals(sort) ? "score" : "love");
	}

	private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, final String field) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(l);
		Collections.sort(out, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				Object x = a.get(field), y = b.get(field);
				if (x instanceof Number && y instanceof Number) return Double.compare(((Number) y).doubleValue(), ((Number) x).doubleValue());
				return String.valueOf(y).compareTo(String.valueOf(x));
			}
		});
		return out;
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Object o) {
		return (List<Map<String, Object>>) o;
	}

	private static String s(Map<String, Object> o, String k) {
		Object v = o.get(k);
		return v == null ? "" : String.valueOf(v);
	}

	private static long n(Map<String, Object> o, String k) {
		Object v = o.get(k);
		if (v instanceof Number) return ((Number) v).longValue();
		try {
			return Long.parseLong(String.valueOf(v).trim());
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String enc(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static void form(Map<String, String> p, String q) throws IOException {
		if (q == null || q.isEmpty()) return;
		for (String kv : q.split("&")) {
			int eq = kv.indexOf('=');
			if (eq < 0) p.put(URLDecoder.decode(kv, "UTF-8"), "");
			else p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int k; (k = in.read(b)) > 0;) out.write(b, 0, k);
		in.close();
		return out.toByteArray();
	}
}
