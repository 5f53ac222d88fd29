package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, kept in the app's
 * preferences so that it outlives a restart.
 */
public class PlatformDb {

	private final SharedPreferences prefs;

	PlatformDb(Context context, String platform) {
		prefs = context.getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
	}

	void putAccount(String userId, String nickname, String gender) {
		prefs.edit().putString("userID", userId).putString("nickname", nickname).putString("gender", gender)
				.putString("icon", "").commit();
	}

	void removeAccount() {
		prefs.edit().clear().commit();
	}

	public String get(String key) {
		return prefs.getString(key, null);
	}

	public String getUserId() {
		return get("userID");
	}

	public String getUserIcon() {
		return get("icon");
	}

	public String getUserName() {
		return get("nickname");
	}

	public String getUserGender() {
		return get("gender");
	}
}
