/*
 * Sends account requests: login, registration, password reset, profile update, third-party binding
 * and avatar upload. Most methods post a string map through ApiHttpClient.postSign as
 * application/json, while uploadHeadImage builds multipart RequestParams and uses
 * ApiHttpClient.post. mapPlatform is the only method that returns a value, and loadUserByPlatform
 * runs the platform name through it before sending.
 */
package com.brinemex.peduser.restapi.remote;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.restapi.ApiHttpClient;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.DateFormatUtils;
import unnamed.EncryptUtils;

public class UserAPI {
	
	public static void bindPlatform(String openId,
			String portrait, String nick, String platform, String gender,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		// The platform string is sent exactly as passed, without going through mapPlatform.
		params.put("outerId", openId);
		params.put("imgThumb", portrait);
		params.put("nick", nick);
		params.put("platform", platform);
		params.put("gender", gender);
		ApiHttpClient.postSign("athena/api/app/ucenter/bindplatform", params,
				"application/json", handler);
	}


	public static void loadUserByPlatform(String userId, String portalType,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("outerId", userId);
		params.put("platform", mapPlatform(portalType));
		ApiHttpClient.postSign("athena/api/app/ucenter/loaduserbyplatform",
				params, "application/json", handler);
	}

	public static void login(String account, String password,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		// The account goes under the key token and the password is sent as given, while register
		// and resetPwd send an encoded, upper-cased form.
		params.put("token", account);
		params.put("pwd", password);
		ApiHttpClient.postSign("athena/api/app/ucenter/login", params,
				"application/json", handler);
	}
	/**
	 * 将传进来的参数转化为 Weibo ，QQ，Wechat
	 * */
	public static String mapPlatform(String platform) {
		// Null or empty input is returned unchanged. Matching ignores case, so "sinaweibo" becomes
		// "Weibo", "qq" becomes "QQ" and "WECHAT" becomes "Wechat"; any other name comes back
		// untouched.
		if (!TextUtils.isEmpty(platform)) {
			if (platform.equalsIgnoreCase("SinaWeibo")) {
				platform = "Weibo";
			}
			if (platform.equalsIgnoreCase("QQ")) {
				platform = "QQ";
			}
			if (platform.equalsIgnoreCase("Wechat")) {
				platform = "Wechat";
			}
		}
		return platform;
	}
	
	public static void register(String account, String password,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", account);
		// resetPwd applies the same encode-then-uppercase step, so both calls send the password in
		// one form.
		params.put("pwd", EncryptUtils.encode(password).toUpperCase());
		ApiHttpClient.postSign("athena/api/app/register/registerbymobile",
				params, "application/json", handler);
	}

	public static void resetPwd(String account, String pwd,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", account);
		params.put("pwd", EncryptUtils.encode(pwd).toUpperCase());
		ApiHttpClient.postSign("athena/api/app/ucenter/resetpassword", params,
				"application/json", handler);
	}

	public static void updateInfo(User user,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(user.getId()));
		// Each optional field is sent only when it is non-empty, so blank fields are left out of
		// the request.
		if (!TextUtils.isEmpty(user.getNick()))
			params.put("nick", user.getNick());
		if (!TextUtils.isEmpty(user.getPeriod()))
			params.put("period", user.getPeriod());
		// The gender text 男性 maps to MALE; any other non-empty text maps to FAMALE, spelled as
		// written.
		if (!TextUtils.isEmpty(user.getGender()))
			params.put("gender", user.getGender().equals("男性") ? "MALE"
					: "FAMALE");
		if (!TextUtils.isEmpty(user.getHospital()))
			params.put("hospital", user.getHospital());
		// The birthday is formatted as year-month-day, with a four-digit year and a two-digit
		// month and day.
		if (user.getBabyBirthday() != null)
			params.put("birthday", DateFormatUtils.format(
					user.getBabyBirthday(), "yyyy-MM-dd"));
		ApiHttpClient.postSign("athena/api/app/ucenter/updateinfo", params,
				"application/json", handler);
	}

	/**
	 * 上传头像
	 */
	public static void uploadHeadImage(long userId, byte[] imgData,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userId", String.valueOf(userId));
		params.put("uptype", "PORTRAIT");
		// Both the key and the file name come from the user id, so userId 42 gives the part
		// headImg_42 with file name headImg_42.jpg.
		params.put("headImg_" + userId, new ByteArrayInputStream(imgData),
				"headImg_" + userId + ".jpg");

		ApiHttpClient.post("athena/api/app/static/uploadimg", params, handler);
	}

	public static void validateMobile(String account,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", account);
		ApiHttpClient.postSign("athena/api/app/register/mobileexistvalidate",
				params, "application/json", handler);
	}

}
