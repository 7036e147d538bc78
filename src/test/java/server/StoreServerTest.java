package server;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

public class StoreServerTest {
	private final StoreServer server = StoreServer.start(0);

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void pagesTheAppListWithoutRepeats() throws Exception {
		Set<Object> ids = new HashSet<Object>();
		Map<String, Object> first = call("apps/list?type=topdownload&page=1", null);
		long pages = (Long) first.get("pagesCount");
		for (int p = 1; p <= pages; p++)
			for (Map<String, Object> app : list(call("apps/list?type=topdownload&page=" + p, null).get("appList"))) ids.add(app.get("id"));
		assertEquals(first.get("totalCount"), (long) ids.size());
	}

	@Test
	public void storedRatingIsReadBack() throws Exception {
		call("apps/rating", "id=1002&versionCode=1&uid=g7&account=a&rating=2&comment=Too+dim&commentBy=Bo");
		Map<String, Object> top = list(call("apps/comments?id=1002&page=1", null).get("commentList")).get(0);
		assertEquals("Too dim", top.get("comBody"));
		assertEquals(2L, top.get("comStars"));
	}

	private Map<String, Object> call(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = c.getInputStream();
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		@SuppressWarnings("unchecked")
		Map<String, Object> m = (Map<String, Object>) Json.parse(s.next());
		in.close();
		return m;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Object o) {
		return (List<Map<String, Object>>) o;
	}
}
