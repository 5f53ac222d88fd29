/*
 * Builds the requests for symptom-based diagnosis lookups. Each static method puts its arguments
 * into a string map, or passes none, and calls ApiHttpClient.postSign with content type
 * application/json. The reply arrives later on the caller's AsyncHttpResponseHandler, and no state
 * is kept between calls.
 */
package com.brinemex.peduser.restapi.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.model.Condition;
import com.brinemex.peduser.restapi.ApiHttpClient;

import java.util.HashMap;
import java.util.Map;

public class DiagnosticAPI {

	/**
	 * The id arguments are passed through as given, with no joining or checking, so any list of
	 * symptoms or diseases must already be a single string.
	 */
	public static void diagnoseDisease(String diseaseGroupId,
			String symptomIds, String diseaseIds,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("disgroupid", diseaseGroupId);
		params.put("symptomids", symptomIds);
		params.put("diseaseids", diseaseIds);
		ApiHttpClient.postSign("meddata/api/disease/diagnose", params,
				"application/json", handler);
	}

	public static void diseaseGroupsByDept(AsyncHttpResponseHandler handler) {
		// A null map is passed, so this request carries no parameters at all.
		ApiHttpClient.postSign("meddata/api/deptment/alldisgroup", null,
				"application/json", handler);
	}

	public static void diseaseGroupsBybody(Condition condition,
			AsyncHttpResponseHandler handler) {
		// A null condition is replaced by a freshly built one, so the request is still sent using
		// whatever that object reports by default.
		if (condition == null) {
			condition = new Condition();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("babytype", condition.isNewBaby() ? "1" : "0");
		// Gender is coded as 1 for a boy and 2 otherwise, which differs from the 1/0 code that
		// RecordAPI.addBaby sends.
		params.put("gender", condition.isBoy() ? "1" : "2");
		ApiHttpClient.postSign("meddata/api/bodyparts/alldisgroup", params,
				"application/json", handler);
	}

	public static void supplementSymptom(String diseaseGroupId,
			String symptomIds, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("disgroupid", diseaseGroupId);
		params.put("symptomids", symptomIds);
		ApiHttpClient.postSign("meddata/api/symptom/supplement", params,
				"application/json", handler);
	}

	public static void symptomsOfdisGroup(String groupId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("disgroupid", groupId);
		
		ApiHttpClient.postSign("meddata/api/symptom/ofdisgroup", params,
				"application/json", handler);
	}

}
