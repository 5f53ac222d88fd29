/*
 * Routes the app's REST calls through one shared static AsyncHttpClient, turning relative paths
 * into absolute URLs by substituting them into the current API URL template. setHttpClient must
 * run before any request method, since every request except getDirect uses the static client, and
 * that is where the default headers and timeouts are set. postSign sends a JSON body holding the
 * request parameters plus a timestamp and an uppercased hash signature built by generateSign with
 * the API key. The cookie is cached in a static field and reloaded from the app's preferences when
 * it is null or reset.
 */
package com.brinemex.peduser.restapi;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brinemex.peduser.AppContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import unnamed.HashUtils;
import unnamed.StringUtils;

public class ApiHttpClient {

	public static final String POST = "POST";
	public static final String GET = "GET";
	public static final String PUT = "PUT";
	public static final String DELETE = "DELETE";
	public static final String HOST = "www.clinic-app.example";

	public static String DEFAULT_API_URL;
	public static String DEV_API_URL = "https://www.clinic-app.example/%s";
	public static String OPEN_API_KEY = "OPEN_API_KEY_PLACEHOLDER";

	private static String appCookie;

	public static AsyncHttpClient client;

	/**
	 * Starts as the development template; setApiUrl replaces it for every later request, and
	 * resetApiUrl copies DEFAULT_API_URL into it.
	 */
	private static String API_URL = DEV_API_URL;

	/**
	 * Keys are sorted so the signature does not depend on map order, e.g. {b=2, a=1} at 100 hashes
	 * "a=1&b=2&timestamp=100&key=" followed by the API key, then uppercased.
	 */
	public static String generateSign(Map<String, String> params, Long timestamp) {
		// params must not be null here; postSign replaces a null map with an empty one before
		// calling.
		String[] keys = new String[params.size()];
		params.keySet().toArray(keys);
		Arrays.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			sb.append(key).append("=").append(params.get(key)).append("&");
		}
		// The timestamp and key always follow the sorted pairs, so with no params the hashed
		// string starts directly at "timestamp=".
		sb.append("timestamp=").append(timestamp).append("&").append("key=").append(OPEN_API_KEY);
		return HashUtils.hash(sb.toString()).toUpperCase();
	}

	public static void cancelAll(Context context) {
		client.cancelRequests(context, true);
	}

	public static void cleanCookie() {
		appCookie = "";
	}

	public static void clearUserCookies(Context ctxt) {
	}

	public static void delete(String url, AsyncHttpResponseHandler handler) {
		client.delete(getAbsoluteApiUrl(url), handler);
		log(DELETE + " " + url);
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(getAbsoluteApiUrl(url), handler);
		log(GET + " " + url);
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(getAbsoluteApiUrl(url), params, handler);
		log(GET + " " + url + "&" + params);
	}

	public static String getAbsoluteApiUrl(String relativeUrl) {
		// The relative path fills the template's %s, so the same path reaches whichever base URL
		// was last set.
		return String.format(API_URL, relativeUrl);
	}

	public static String getApiUrl() {
		return API_URL;
	}

	public static String getCookie(AppContext appContext) {
		// After cleanCookie the cached value is empty, so the next call reads the stored
		// preference again.
		if (appCookie == null || appCookie == "") {
			appCookie = appContext.getPreference("cookie");
		}
		return appCookie;
	}

	public static void getDirect(String url, AsyncHttpResponseHandler handler) {
		// Uses a fresh client, so none of the headers or timeouts from setHttpClient apply and the
		// URL is used as given.
		new AsyncHttpClient().get(url, handler);
		log(GET + " " + url);
	}

	public static AsyncHttpClient getHttpClient() {
		return client;
	}

	public static void log(String message) {
	}

	public static void post(String url, AsyncHttpResponseHandler handler) {
		client.post(getAbsoluteApiUrl(url), handler);
		log(POST + " " + url);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(getAbsoluteApiUrl(url), params, handler);
		log(POST + " " + url + "&" + params);
	}

	public static void postSign(String url, Map<String, String> params, String contentType, AsyncHttpResponseHandler handler) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Seconds since the epoch; the same value is signed and then sent in the body.
		Long timestamp = System.currentTimeMillis() / 1000;
		String sign = generateSign(params, timestamp);
		// sign and timestamp are added only after signing, so neither is part of the signed
		// string.
		params.put("sign", sign);
		params.put("timestamp", Long.toString(timestamp));
		// A null or empty content type falls back to JSON.
		if (StringUtils.isEmpty(contentType)) {
			contentType = "application/json";
		}
		StringEntity entity = null;
		JSONObject json = null;
		try {
			json = new JSONObject(params);
			entity = new StringEntity(json.toString(), "utf-8");
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, contentType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.post(null, getAbsoluteApiUrl(url), entity, contentType, handler);
		log(POST + " " + url + "\n Entity :" + json.toString());
	}

	public static void put(String url, AsyncHttpResponseHandler handler) {
		client.put(getAbsoluteApiUrl(url), handler);
		log(PUT + " " + url);
	}

	public static void put(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.put(getAbsoluteApiUrl(url), params, handler);
		log(PUT + " " + url + "&" + params);
	}

	public static void resetApiUrl() {
		setApiUrl(DEFAULT_API_URL);
	}

	public static void setApiUrl(String url) {
		API_URL = url;
	}

	public static void setCookie(String cookie) {
		// The header is added to the shared client, so it goes out on each later request made
		// through it.
		client.addHeader("Cookie", cookie);
	}

	public static void setHttpClient(AsyncHttpClient client) {
		ApiHttpClient.client = client;
		ApiHttpClient.client.addHeader("Accept-Language", Locale.getDefault().toString());
		ApiHttpClient.client.addHeader("Host", HOST);
		ApiHttpClient.client.addHeader("Connection", "Keep-Alive");
		// Responses may take up to 60 seconds, while connecting is limited to 3 seconds.
		ApiHttpClient.client.setTimeout(60 * 1000);
		ApiHttpClient.client.setConnectTimeout(3 * 1000);
	}

	public static void setUserAgent(String userAgent) {
		client.setUserAgent(userAgent);
	}
}
