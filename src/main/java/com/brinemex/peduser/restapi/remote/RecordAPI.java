/*
 * Sends baby-profile and growth-record requests. Each static method copies its arguments into a
 * string map and posts it through ApiHttpClient.postSign as application/json. Baby calls are keyed
 * by a user or baby id, and record calls by a record or baby id plus a numeric type.
 */
package com.brinemex.peduser.restapi.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.model.Baby;
import com.brinemex.peduser.restapi.ApiHttpClient;

import java.util.HashMap;
import java.util.Map;

public class RecordAPI {

	/**
	 * Despite the method name, the request goes to the editbaby path and carries the baby's own id
	 * alongside its fields.
	 */
	public static void addBaby(Baby baby, long userId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("name", baby.getName());
		params.put("birthday", baby.getBirthDay());
		// Reads the isBoy field directly and codes gender as 1 for a boy and 0 otherwise.
		params.put("gender", baby.isBoy ? "1" : "0");
		params.put("id", String.valueOf(baby.getId()));
		ApiHttpClient.postSign("athena/api/app/record/editbaby", params,
				"application/json", handler);

	}

	public static void addRecord(long recordId, long babyId, String time,
			int value, int type, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		// recordId is always sent, together with the baby id, value, type and the date string in
		// whatever format the caller supplies.
		params.put("id", String.valueOf(recordId));
		params.put("babyId", String.valueOf(babyId));
		params.put("value", String.valueOf(value));
		params.put("type", String.valueOf(type));
		params.put("date", time);
		ApiHttpClient.postSign("athena/api/app/record/addrecord", params,
				"application/json", handler);
	}

	public static void delBaby(long babyId, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(babyId));
		ApiHttpClient.postSign("athena/api/app/record/delbaby", params,
				"application/json", handler);
	}

	public static void delRecord(long recordId, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(recordId));
		ApiHttpClient.postSign("athena/api/app/record/delrecord", params,
				"application/json", handler);
	}

	public static void queryBaby(long userId, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		// This call spells the key userid in lower case, while the other calls here use userId.
		params.put("userid", String.valueOf(userId));
		ApiHttpClient.postSign("athena/api/app/record/querybaby", params,
				"application/json", handler);
	}

	public static void queryRecord(long babyId, int type,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("babyId", String.valueOf(babyId));
		params.put("type", String.valueOf(type));
		ApiHttpClient.postSign("athena/api/app/record/queryrecord", params,
				"application/json", handler);
	}

}
