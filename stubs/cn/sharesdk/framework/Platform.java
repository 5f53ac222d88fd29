package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for ShareSDK's Platform (third-party sign-in is a service that is not rebuilt here):
 * authorize() signs this device in at once with an account id kept in the platform's PlatformDb,
 * and reports completion (action 1) on the main thread.
 */
public class Platform {

	public static final int ACTION_AUTHORIZING = 1;

	private final Context context;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.context = context;
		this.name = name;
		this.db = new PlatformDb(context, name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public Context getContext() {
		return context;
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount(boolean removeCookie) {
		db.removeAccount();
	}

	/**
	 * The flag is ignored; in ShareSDK, true makes sign-in skip the platform's own client app.
	 */
	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void authorize() {
		if (!isValid()) {
			db.putAccount(name + "_" + UUID.randomUUID().toString().replace("-", ""), name + " user", "m");
		}
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", db.getUserId());
				res.put("nickname", db.getUserName());
				l.onComplete(Platform.this, ACTION_AUTHORIZING, res);
			}
		});
	}
}
