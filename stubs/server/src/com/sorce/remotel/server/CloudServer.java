package com.sorce.remotel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's cloud servers, which can't be had: the account server
 * (/icontrol/services/{users,general,pay,remote}), the official remote library
 * (/icontrolofficial/services/remote), the TV guide (/tv_service/services/tv), the update files
 * (/icontrol/app/...), the forum sign-up (/icontrol/member.php) and the TV images. It listens on
 * 127.0.0.1 only; the app is pointed at it with the system property icontrol.server.
 * <p>
 * Every service call is a POST whose body is the JSON of the app's ApiRequest
 * ({client, app_version, phone_imei, langue, location_json, data}); the reply is the JSON of its
 * ApiResponse ({responseType:0, data:{resultType, concernObj, extras}}). The state (users, coins,
 * remotes, settings, comments, ...) is kept in memory; the official library, TV guide, notices
 * and update files come from the made-up data files in stubs/server/data.
 */
public class CloudServer {

	private final HttpServer http;
	private final ExecutorService pool;
	private final File dataDir;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

	final Accounts accounts;
	final RemoteLibrary library;
	final GeneralDesk general;
	final TvGuide tv;

	/**
	 * One service call: the envelope, its data and the address clients reach this server by.
	 */
	static class Call {
		final String path;
		final JSONObject envelope;
		final String baseUrl;

		Call(String path, JSONObject envelope, String baseUrl) {
			this.path = path;
			this.envelope = envelope;
			this.baseUrl = baseUrl;
		}

		Object data() {
			return envelope.get("data");
		}

		JSONObject object() {
			Object data = data();
			return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
		}

		JSONArray array() {
			Object data = data();
			return data instanceof JSONArray ? (JSONArray) data : new JSONArray();
		}

		String text() {
			Object data = data();
			return data == null ? null : String.valueOf(data);
		}

		String imei() {
			String imei = envelope.getString("phone_imei");
			return imei == null ? "" : imei;
		}
	}

	/**
	 * The business part of a reply: ApiResponse.ResponseData.
	 */
	static class Reply {
		final int resultType;
		final Object concernObj;
		final JSONObject extras = new JSONObject(true);

		Reply(int resultType, Object concernObj) {
			this.resultType = resultType;
			this.concernObj = concernObj;
		}

		static Reply of(int resultType) {
			return new Reply(resultType, null);
		}

		static Reply of(int resultType, Object concernObj) {
			return new Reply(resultType, concernObj);
		}

		Reply extra(String key, Object value) {
			extras.put(key, value);
			return this;
		}
	}

	interface Endpoint {
		Reply handle(Call call);
	}

	private CloudServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		accounts = new Accounts();
		library = new RemoteLibrary(dataDir, accounts);
		accounts.setLibrary(library);
		general = new GeneralDesk(dataDir, library);
		tv = new TvGuide(dataDir);
		accounts.register(this);
		library.register(this);
		general.register(this);
		tv.register(this);

		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "cloud-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} catch (RuntimeException e) {
					e.printStackTrace();
					send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes("UTF-8"));
				} finally {
					exchange.close();
				}
			}
		});
		http.start();
	}

	/**
	 * Starts the server on 127.0.0.1 at port (0 takes a free one) with the data files in
	 * stubs/server/data under the working directory.
	 */
	public static CloudServer start(int port) throws IOException {
		return start(port, new File("stubs/server/data"));
	}

	public static CloudServer start(int port, File dataDir) throws IOException {
		return new CloudServer(port, dataDir);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/**
	 * The value for the app's icontrol.server property, e.g. http://127.0.0.1:8089.
	 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	void route(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		Endpoint endpoint = endpoints.get(path);
		if (endpoint != null && method.equals("POST")) {
			serveCall(exchange, path, endpoint);
		} else if (path.equals("/icontrol/member.php") && method.equals("POST")) {
			serveBbs(exchange);
		} else if (method.equals("GET")) {
			serveFile(exchange, path);
		} else {
			send(exchange, 404, "text/plain; charset=UTF-8", ("no " + method + " " + path).getBytes("UTF-8"));
		}
	}

	private void serveCall(HttpExchange exchange, String path, Endpoint endpoint) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
		JSONObject envelope;
		try {
			envelope = body.trim().length() == 0 ? new JSONObject() : JSON.parseObject(body, Feature.OrderedField);
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain; charset=UTF-8", ("bad request body: " + e.getMessage()).getBytes("UTF-8"));
			return;
		}
		if (envelope == null) {
			envelope = new JSONObject();
		}
		Reply reply;
		// one request at a time: the desks share state (a buy reads the library, a search the accounts)
		synchronized (this) {
			reply = endpoint.handle(new Call(path, envelope, baseUrl(exchange)));
		}
		JSONObject data = new JSONObject(true);
		data.put("resultType", reply.resultType);
		data.put("concernObj", reply.concernObj);
		if (!reply.extras.isEmpty()) {
			data.put("extras", reply.extras);
		}
		JSONObject response = new JSONObject(true);
		response.put("responseType", 0);
		response.put("data", data);
		System.out.println("[cloud-server] " + path + " -> resultType " + reply.resultType);
		send(exchange, 200, "application/json; charset=UTF-8",
				JSON.toJSONString(response, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
	}

	/**
	 * UserService.registerOnBbs: a form with client, action=register_bbs and params, the JSON
	 * {app_version, params: JSON of the User}. Answers a JSON text the app only logs.
	 */
	private void serveBbs(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(readAll(exchange.getRequestBody()), "ISO-8859-1").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		JSONObject answer = new JSONObject(true);
		if (!"register_bbs".equals(form.get("action")) || form.get("params") == null) {
			answer.put("result", -2);
		} else {
			JSONObject user;
			try {
				JSONObject request = JSON.parseObject(form.get("params"));
				user = JSON.parseObject(request.getString("params"));
			} catch (RuntimeException e) {
				user = null;
			}
			synchronized (this) {
				answer.put("result", user == null ? -2 : accounts.registerBbs(user));
			}
		}
		send(exchange, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes("UTF-8"));
	}

	/**
	 * The update files and favourite-key images under /icontrol/app/ (oemN/ falls back to the
	 * common file) and the TV images under /tv_service/images/, from the data directory.
	 */
	private void serveFile(HttpExchange exchange, String path) throws IOException {
		File file = null;
		if (path.startsWith("/icontrol/app/")) {
			String rest = path.substring("/icontrol/app/".length());
			file = dataFile("app", rest);
			if (!file.isFile() && rest.matches("oem\\d+/.*")) {
				file = dataFile("app", rest.substring(rest.indexOf('/') + 1));
			}
		} else if (path.startsWith("/tv_service/images/")) {
			file = dataFile("images", path.substring("/tv_service/images/".length()));
		}
		if (file == null || !file.isFile()) {
			send(exchange, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes("UTF-8"));
			return;
		}
		String name = file.getName();
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".txt") ? "text/plain"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	/**
	 * A file below dataDir/folder.
	 */
	private File dataFile(String folder, String rest) {
		return new File(new File(dataDir, folder), rest);
	}

	private String baseUrl(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		return host == null || host.length() == 0 ? getBaseUrl() : "http://" + host;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * java ... com.sorce.remotel.server.CloudServer PORT [DATA_DIR]
	 */
	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: CloudServer PORT [DATA_DIR]");
			System.exit(2);
		}
		File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
		CloudServer server = start(Integer.parseInt(args[0]), dir);
		System.out.println("[cloud-server] serving " + dir.getPath() + " at " + server.getBaseUrl()
				+ " (run the app with -Dicontrol.server=" + server.getBaseUrl() + ")");
	}
}
