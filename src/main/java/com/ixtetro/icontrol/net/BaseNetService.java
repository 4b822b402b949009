package com.ixtetro.icontrol.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.elnotra.util.ExecutorsManager;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;

/**
 * 网络服务的基类：请求以 ApiRequest 的 JSON 用 POST 发出，应答是 ApiResponse 的 JSON。
 */
public abstract class BaseNetService {

	static String TAG = "BaseNetService";

	/**
	 * The application context, under the names the services and tasks read it by. init sets all
	 * of them.
	 */
	static Context apiName;
	static Context requestType;
	static Context serviceType;
	static Context context;

	protected final Context mContext;

	protected HttpClient httpClient = new DefaultHttpClient();

	protected BaseNetService(Context context) {
		this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * 初始化网络服务使用的上下文
	 */
	public static void init(Context ctx) {
		Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		apiName = app;
		requestType = app;
		serviceType = app;
		context = app;
	}

	public static boolean isInitialized() {
		return context != null;
	}

	/**
	 * With the system property icontrol.server set (e.g. http://127.0.0.1:8089), the scheme,
	 * host and port of url are replaced by it. Otherwise url is returned as it is.
	 */
	public static String rewriteUrl(String url) {
		String server = System.getProperty("icontrol.server");
		if (url == null || server == null || server.length() == 0) {
			return url;
		}
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", Matcher.quoteReplacement(server));
	}

	public boolean isNetworkAvailable() {
		return NetworkUtil.checkNet();
	}

	public boolean isNetAvailable() {
		return isNetworkAvailable();
	}

	public String getPhoneIMEI() {
		return NetworkUtil.getPhoneIMEI(mContext);
	}

	protected void execute(Runnable task) {
		ExecutorsManager.getExecutorsManager().execute(task);
	}

	protected void runTask(Runnable task) {
		execute(task);
	}

	/**
	 * 向服务器发送请求，阻塞直到应答。失败时返回 null。
	 */
	public ApiResponse sendRequest(ApiRequest request, String url) {
		String target = rewriteUrl(url);
		HttpURLConnection con = null;
		try {
			byte[] body = JSON.toJSONString(request).getBytes("UTF-8");
			con = (HttpURLConnection) new URL(target).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(20000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			con.setFixedLengthStreamingMode(body.length);
			OutputStream os = con.getOutputStream();
			os.write(body);
			os.close();
			int code = con.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				Logger.e(TAG, "sendRequest........url=" + target + ", http status=" + code);
				return null;
			}
			return JSON.parseObject(readText(con.getInputStream()), ApiResponse.class);
		} catch (Exception e) {
			Logger.e(TAG, "sendRequest........url=" + target + ", " + e);
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	static String readText(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int size;
		while ((size = is.read(buffer)) != -1) {
			bos.write(buffer, 0, size);
		}
		is.close();
		return bos.toString("UTF-8");
	}

	public ApiResponse request(ApiRequest request, String url) {
		return sendRequest(request, url);
	}

	/**
	 * Services are closed right after their work is queued, so this releases nothing shared.
	 */
	public void close() {
	}
}
