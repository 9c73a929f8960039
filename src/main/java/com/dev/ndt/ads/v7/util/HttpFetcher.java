/*
 * Both calls go through request. It sets 15-second connect and read timeouts, returns the body
 * decoded as UTF-8 only for status 200, and disconnects whatever happens. fetchJson then parses
 * that body into a JSONObject. The call blocks, so callers run it off the main thread, as
 * MangaLoader does.
 */
package com.dev.ndt.ads.v7.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a URL's body; every failure (no URL, an error status, a bad body) gives null.
 */
public class HttpFetcher {
	/**
	 * In milliseconds; used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	public JSONObject fetchJson(String url) {
		String body = request(url, "GET");
		try {
			return body == null ? null : new JSONObject(body);
		} catch (Exception e) {
			AdLog.logInfo("fetchJson " + e.getMessage());
			return null;
		}
	}

	public String httpPost(String url) {
		return request(url, "POST");
	}

	private String request(String url, String method) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod(method);
			// Any status other than 200, even another 2xx such as 201, gives null without reading
			// the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The whole body is buffered before decoding, so a UTF-8 character split across two
			// chunks still decodes correctly.
			return out.toString("UTF-8");
		} catch (Exception e) {
			AdLog.logInfo("HttpFetcher " + method + " " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
