package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's CustomPlatform: a platform the app defines itself (none here).
 */
public class CustomPlatform extends Platform {

	protected CustomPlatform(Context context, String name) {
		super(context, name);
	}
}
