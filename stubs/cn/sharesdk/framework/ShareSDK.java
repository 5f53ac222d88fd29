package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's entry point: it knows the three sign-in platforms the app uses.
 */
public class ShareSDK {

	private static Context appContext;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	public static Platform getPlatform(Context context, String name) {
		Context ctx = context.getApplicationContext();
		if (QQ.NAME.equals(name)) {
			return new QQ(ctx);
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat(ctx);
		} else if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(ctx);
		}
		return null;
	}

	/**
	 * Null until initSDK has run.
	 */
	public static Platform[] getPlatformList() {
		if (appContext == null) {
			return null;
		}
		return new Platform[] { new QQ(appContext), new Wechat(appContext), new SinaWeibo(appContext) };
	}
}
