/*
 * Turns a JSON response body into an object with a status, an error message and an info map using
 * fastjson, logging the raw text at debug level first. Byte input is converted to text before
 * parsing, and null bytes give null instead of a parse. toString serialises the object back to
 * JSON.
 */
package com.brinemex.peduser.restapi;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import unnamed.BytesUtils;

public class ApiResponse {

	private static final String TAG = ApiResponse.class.getSimpleName();

	public static ApiResponse paseFromByteArray(byte[] data) {
		return data != null ? paseFromJson(BytesUtils.toText(data)) : null;
	}

	public static ApiResponse paseFromJson(String json) {
		Log.d(TAG, json);
		return JSON.parseObject(json, ApiResponse.class);
	}

	private String status;

	private String errmsg;

	private Map<String, Object> info;

	public String getErrmsg() {
		return errmsg;
	}

	public Map<String, Object> getInfo() {
		return info;
	}

	public String getStatus() {
		return status;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setInfo(Map<String, Object> info) {
		this.info = info;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
