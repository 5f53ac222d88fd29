/*
 * Wraps the disease-catalogue endpoints: each static method puts its arguments into a string map
 * and calls ApiHttpClient.postSign as application/json, leaving the response to the handler.
 */
package com.brinemex.peduser.restapi.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.restapi.ApiHttpClient;

import java.util.HashMap;
import java.util.Map;

public class DiseaseAPI {

	public static void deptmentCommondis(AsyncHttpResponseHandler handler) {
		ApiHttpClient.postSign("meddata/api/deptment/commondis", null,
				"application/json", handler);
	}

	public static void deptmentDisease(String deptmentId, int pageIndex,
			int pageSize, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("depmentId", deptmentId);
		// Callers count pages from zero but the server counts from one, so pageIndex 0 is sent as
		// "1" and pageIndex 2 as "3".
		params.put("page", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(pageSize));
		ApiHttpClient.postSign("meddata/api/deptment/disease", params,
				"application/json", handler);
	}

	public static void diseaseDetail(String diseaseId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("diseaseid", diseaseId);
		ApiHttpClient.postSign("meddata/api/disease/detail", params,
				"application/json", handler);
	}

	public static void searchDisease(String keyword, int pageIndex,
			int pageSize, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		// The keyword goes out unencoded, unlike post text in SocialAPI, which is URL-encoded
		// before sending.
		params.put("keywords", keyword);
		params.put("page", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(pageSize));
		ApiHttpClient.postSign("meddata/api/disease/search", params,
				"application/json", handler);
	}

}
