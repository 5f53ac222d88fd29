/*
 * Sends message-list and message-state requests through ApiHttpClient.postSign as
 * application/json; the two static methods share nothing.
 */
package com.brinemex.peduser.restapi.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.restapi.ApiHttpClient;

import java.util.HashMap;
import java.util.Map;

public class MessageAPI {

	public static void allMessage(long userId, int pageIndex, int pageSize,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		// pageIndex is zero-based for callers and shifted by one for the server's pageNum, so
		// index 0 asks for page 1.
		params.put("pageNum", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(pageSize));
		ApiHttpClient.postSign("athena/api/app/message/allmessage", params,
				"application/json", handler);
	}

	public static void updateState(long messageId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		// Only the message id is sent; no user id goes with it.
		params.put("msgId", String.valueOf(messageId));
		ApiHttpClient.postSign("athena/api/app/message/updatestate", params,
				"application/json", handler);
	}

}
