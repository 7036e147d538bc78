/*
 * Stand-in for the sign-in and billing service at openapi.service.example (/topupapi/...), which the
 * payment SDK (me.beldavia.sdk) calls. Sign-in checks name and password against users.txt beside
 * this file (read from the working directory) and hands the session back through the redirect the
 * SDK watches for. Billing always answers unpaid: balance 0, purchases refused for lack of coins,
 * recharges refused, order state 402 (unpaid).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountService {

	static final String USERS = "stubs/server/users.txt";
	/** Where the SDK's WebView client looks for results (it matches this host). */
	static final String SDK = "http://openapi.service.example/sdk/";
	static final int UNPAID = 402;

	/** access token -> {user_id, name, password} */
	private static final Map<String, String[]> sessions = new ConcurrentHashMap<String, String[]>();

	public static void register(HttpServer server) {
		server.createContext("/topupapi/", AccountService::handle);
	}

	private static void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex);
		String api = ex.getRequestURI().getPath().replaceAll("^/topupapi/|/$", "");
		String[] user = p.get("oauth_token") == null ? null : sessions.get(p.get("oauth_token"));
		switch (api) {
			case "user_login":
				login(ex, p);
				return;
			case "recharge":
				redirect(ex, SDK + "redirect/error?status=" + (user == null ? 30000 : 40000));
				return;
			case "auth_check":
				json(ex, "{\"status\":" + (user == null ? 20000 : 200) + "}");
				return;
			case "purchase":
				json(ex, "{\"status\":" + (user == null ? 30000 : 2001) + "}");
				return;
			case "order_state":
				json(ex, "{\"status\":" + (user == null ? 30000 : UNPAID) + "}");
				return;
			case "account":
				json(ex, user == null ? "{\"status\":30000}"
						: "{\"status\":200,\"user_id\":\"" + user[0] + "\",\"user_name\":\"" + user[1] + "\",\"balance\":0}");
				return;
			case "recharge_history":
				json(ex, user == null ? "{\"status\":30000}" : "{\"status\":200,\"page_count\":0,\"records\":[]}");
				return;
			case "order_items":
				json(ex, user == null ? "{\"status\":30000}" : "{\"status\":200,\"page_count\":0,\"items\":[]}");
				return;
			default:
				json(ex, "{\"status\":10000}");
		}
	}

	private static void login(HttpExchange ex, Map<String, String> p) throws IOException {
		String name = p.get("name");
		if (name != null) {
			for (String line : Files.readAllLines(Paths.get(USERS), StandardCharsets.UTF_8)) {
				String[] u = line.trim().split("\\s+");
				if (u.length == 3 && !line.startsWith("#") && u[1].equals(name) && u[2].equals(p.get("password"))) {
					String token = UUID.randomUUID().toString();
					sessions.put(token, u);
					redirect(ex, SDK + "user/auth?status=200&access_token=" + token + "&expires_in=86400&user_id="
							+ u[0] + "&user_name=" + URLEncoder.encode(u[1], "UTF-8"));
					return;
				}
			}
		}
		send(ex, 200, "text/html", "<html><body><form method=\"post\" action=\"/topupapi/user_login/\">"
				+ (name != null ? "<p>Wrong name or password.</p>" : "")
				+ "<p>Name <input name=\"name\"></p><p>Password <input type=\"password\" name=\"password\"></p>"
				+ "<input type=\"submit\" value=\"Sign in\"></form><a href=\"" + SDK + "redirect/close\">Cancel</a></body></html>");
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			body.write(b, 0, n);
		}
		String query = ex.getRequestURI().getRawQuery();
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return p;
	}

	private static void redirect(HttpExchange ex, String location) throws IOException {
		ex.getResponseHeaders().set("Location", location);
		send(ex, 302, "text/plain", "");
	}

	private static void json(HttpExchange ex, String body) throws IOException {
		send(ex, 200, "application/json", body);
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
