/*
 * Application subclass that, when the process starts, registers itself as a static singleton and
 * installs a shared HTTP client backed by a persistent cookie store. It also initializes the image
 * loader, the analytics settings and the update settings, then acts as a facade over ConfigStore
 * for string preferences. Login state lives only in the loggedIn and userId fields: onUserLogin or
 * restoreLoginState set them, and logout or clearUser reset them. The topic draft helpers build
 * their keys from the login uid, so they depend on that state and on onCreate having run. The
 * cache cleanup deletes databases, files in the app's directories and stored preferences whose
 * keys start with "temp".
 */
package com.brinemex.peduser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brinemex.peduser.base.BaseApplication;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import unnamed.AppInitializer;
import unnamed.AppCacheDirs;
import unnamed.StringUtils;
import unnamed.ConfigStore;
import unnamed.IdentityBitmapProcessor;
import unnamed.UserProperties;

public class AppContext extends BaseApplication {

	/**
	 * Set only in onCreate, so getInstance returns null before the application has been created,
	 * and every static helper that calls getInstance().getLoginUid() needs onCreate to have run
	 * first.
	 */
	private static AppContext instance;

	private boolean loggedIn = false;
	private long userId = 0;

	private static final String SAVE_IMAGE_PATH = "save_image_path";
	private static final String KEY_SOFTKEYBOARD_HEIGHT = "KEY_SOFTKEYBOARD_HEIGHT";
	private String savedImagePath;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initSaveImagePath();

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setCookieStore(new PersistentCookieStore(this));
		ApiHttpClient.setHttpClient(httpClient);
		// Runs after the new client is installed, so the cookie is applied to that client.
		ApiHttpClient.setCookie(ApiHttpClient.getCookie(this));

		AppInitializer.initialize();
		initImageLoader(this);

		// 不统计 Activity 页面访问信息
		MobclickAgent.openActivityDurationTrack(false);
		// debug 模式关闭
		MobclickAgent.setDebugMode(false);

		// 默认只在Wifi下更新提醒，改为包含2G,3G下都提醒
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// debug 模式关闭
		UpdateConfig.setDebug(false);

	}

	/**
	 * Determine whether the system SDK version satisfies the input
	 * 
	 * @param sdkVer
	 */
	public static boolean isSdkVersionAtLeast(int sdkVer) {
		int sysVersion = Build.VERSION.SDK_INT;
		if (sysVersion >= sdkVer) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取App安装包信息
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// On lookup failure the caller gets an empty PackageInfo with default fields instead of
		// null, so callers can read fields without a null check.
		if (info == null) {
			info = new PackageInfo();
		}
		return info;
	}

	private void initSaveImagePath() {
		// An empty or missing value is replaced by ConfigStore.USER_DATA_DIR, and that default is
		// also written back so later reads of the preference find it.
		savedImagePath = getPreference(SAVE_IMAGE_PATH);
		if (StringUtils.isEmpty(savedImagePath)) {
			putPreference(SAVE_IMAGE_PATH, ConfigStore.USER_DATA_DIR);
			savedImagePath = ConfigStore.USER_DATA_DIR;
		}
	}
	
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.preProcessor(new IdentityBitmapProcessor())
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// LIFO processing loads the most recently requested images first. The disk cache is capped
		// at 50 * 1024 * 1024 = 52,428,800 bytes, with file names taken from an MD5 hash of each
		// image's URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.defaultDisplayImageOptions(options).build();

		
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 得到保存软键盘高度
	 */
	public static int getSoftKeyboardHeight() {
		// Returns 0 when no height has been saved yet.
		return getPreferences()
				.getInt(KEY_SOFTKEYBOARD_HEIGHT, 0);
	}

	/**
	 * 保存软键盘高度
	 */
	public static void setSoftKeyboardHeight(int height) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt(KEY_SOFTKEYBOARD_HEIGHT, height);
		apply(editor);
	}

	private static final String KEY_TOPIC_TITLE_DRAFT = "key_topic_title_draft";
	private static final String KEY_TOPIC_CONTENT_DRAFT = "key_topic_content_draft";

	/**
	 * 保存话题标题草稿
	 */
	public static void setTopicTitleDraft(String draft) {
		SharedPreferences.Editor editor = getPreferences()
				.edit();
		// The key is the prefix followed by the login uid, so uid 42 writes
		// "key_topic_title_draft42". While logged out the uid is 0, so all logged-out drafts share
		// the key ending in "0".
		editor.putString(KEY_TOPIC_TITLE_DRAFT + getInstance().getLoginUid(),
				draft);
		apply(editor);
	}

	/**
	 * 保存话题内容草稿
	 */
	public static void setTopicContentDraft(String draft) {
		SharedPreferences.Editor editor = getPreferences()
				.edit();
		editor.putString(KEY_TOPIC_CONTENT_DRAFT + getInstance().getLoginUid(),
				draft);
		apply(editor);
	}

	/**
	 * 得到话题标题草稿
	 */
	public static String getTopicTitleDraft() {
		// Returns an empty string when no draft is stored for the current uid.
		return getPreferences().getString(
				KEY_TOPIC_TITLE_DRAFT + getInstance().getLoginUid(), "");
	}

	/**
	 * 得到话题内容草稿
	 */
	public static String getTopicContentDraft() {
		return getPreferences().getString(
				KEY_TOPIC_CONTENT_DRAFT + getInstance().getLoginUid(), "");
	}

	public String getPreference(String name) {
		return ConfigStore.getInstance(this).getValue(name);
	}

	public void putPreference(String name, String value) {
		ConfigStore.getInstance(this).setValue(name, value);
	}

	public void putProperties(Properties pp) {
		ConfigStore.getInstance(this).setValues(pp);
	}

	public void removePreferences(String... keys) {
		ConfigStore.getInstance(this).removeKeys(keys);
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Not getUserId(): Context has one already (the device user's id, an int).
	 */
	public long getLoginUid() {
		return userId;
	}

	/**
	 * Clears the cookie twice, on the shared HTTP client and as the stored "cookie" preference. It
	 * then resets the login fields, removes the stored "user" entry through clearUser and
	 * broadcasts the LOGOUT action so receivers can react.
	 */
	public void logout() {
		ApiHttpClient.cleanCookie();
		clearCookie();
		this.loggedIn = false;
		this.userId = 0;
		clearUser();
		sendBroadcast(new Intent("com.brinemex.peduser.LOGOUT"));
	}

	public void restoreLoginState() {
		User user = loadUser();
		// A stored user with an id of 0 or less counts as logged out, and the full logout runs,
		// including clearing cookies and sending the broadcast.
		if ((user != null && user.getId() > 0)) {
			this.userId = user.getId();
			this.loggedIn = true;
		} else {
			logout();
		}
	}

	public void onUserLogin(User user) {
		this.userId = user.getId();
		this.loggedIn = true;
		// Writes the user's data to the config store in one batch through setValues.
		putProperties(new UserProperties(this, user));
	}

	public void clearUser() {
		this.userId = 0;
		this.loggedIn = false;
		removePreferences(new String[] { "user" });
	}

	public User loadUser() {
		User user = new User();
		// Parses the stored "user" preference. restoreLoginState handles a null result, so callers
		// of this method should expect null.
		return user.parse(getPreference("user"));
	}

	public void clearCookie() {
		removePreferences(new String[] { "cookie" });
	}

	public void clearCache() {
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		// 清除数据缓存
		deleteFilesModifiedBefore(getFilesDir(), System.currentTimeMillis());
		// The cutoff is the current time, so nearly every existing file in these directories is
		// deleted.
		deleteFilesModifiedBefore(getCacheDir(), System.currentTimeMillis());
		// 2.2版本才有将应用缓存转移到sd卡的功能
		if (isSdkVersionAtLeast(8)) {
			deleteFilesModifiedBefore(AppCacheDirs.getExternalCacheDir(this),
					System.currentTimeMillis());
		}
		Properties props = getProperties();
		// Removes every preference whose key starts with "temp": "temp_list" is removed, while
		// "cached_temp" is kept.
		for (Object key : props.keySet()) {
			String _key = key.toString();
			if (_key.startsWith("temp")) {
				removePreferences(new String[] { _key });
			}
		}
	}

	/**
	 * Recurses into subdirectories before checking the directory itself, so a directory emptied by
	 * the recursion can then be deleted. The returned count includes deleted directories as well
	 * as files.
	 */
	private int deleteFilesModifiedBefore(File file, long modifiedInMilis) {
		int deletedFiles = 0;
		if ((file != null) && (file.isDirectory())) {
			try {
				// If listFiles returns null, the resulting exception is caught below and the count
				// gathered so far is returned.
				for (File child : file.listFiles()) {
					if (child.isDirectory())
						deletedFiles += deleteFilesModifiedBefore(child,
								modifiedInMilis);
					if ((child.lastModified() < modifiedInMilis)
							&& (child.delete()))
						deletedFiles++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	public Properties getProperties() {
		return ConfigStore.getInstance(this).loadProperties();
	}

	public void setGroups(List<Long> groupIds) {
		// Null removes the key, while an empty list is stored as the JSON text "[]".
		if (groupIds == null) {
			AppContext.getInstance().removePreferences(new String[] { "groups" });
		} else {
			AppContext.getInstance().putPreference("groups",
					JSON.toJSONString(groupIds));
		}
	}

	public List<Long> getGroups() {
		List<Long> groupIds = null;
		try {
			// Parses the stored JSON array into Long values; any parse exception is logged with
			// its message.
			groupIds = JSON.parseArray(
					AppContext.getInstance().getPreference("groups"),
					Long.class);
		} catch (Exception e) {
			Log.e("AppContext", e.getMessage());
			groupIds = null;
		}
		// Nothing stored yet (or unreadable) reads as no groups.
		return groupIds != null ? groupIds : new ArrayList<Long>();
	}

}
