package cn.sharesdk.framework.utils;

import android.content.Context;

/**
 * Stand-in for ShareSDK's resource lookup by name (resource names are lower case).
 */
public class R {

	/**
	 * 0 when the class has no such field.
	 */
	public static int getResId(Class<?> rClass, String name) {
		try {
			return rClass.getField(name.toLowerCase()).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name.toLowerCase(), "string", context.getPackageName());
	}
}
