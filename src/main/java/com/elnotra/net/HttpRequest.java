/*
 * Opens the URL after BaseNetService.rewriteUrl and returns the raw response stream, which the
 * caller must close.
 */
package com.elnotra.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import com.ixtetro.icontrol.net.BaseNetService;

public class HttpRequest {

	public static InputStream requestUrl(String urlString) throws IOException {
		URL url = new URL(BaseNetService.rewriteUrl(urlString));
		URLConnection con = url.openConnection();
		InputStream is = con.getInputStream();
		return is;
	}
}
