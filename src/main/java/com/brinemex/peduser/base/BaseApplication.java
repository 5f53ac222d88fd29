/*
 * Keeps the application context in a static field so that static helpers can reach shared
 * preferences, resources and toasts without a context being passed in.
 */
package com.brinemex.peduser.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.Toast;

/**
 * Application base: the app-wide preferences and toasts, reachable statically.
 */
public class BaseApplication extends Application {

	private static final String PREF_NAME = "peduser_pref";

	/**
	 * Set only in onCreate. Any static helper called before then throws a NullPointerException.
	 */
	static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static SharedPreferences getPreferences() {
		// Every call opens the same private preferences file named by PREF_NAME.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void apply(SharedPreferences.Editor editor) {
		// apply writes to disk asynchronously and doesn't report whether it succeeded.
		editor.apply();
	}

	public static Resources getAppResources() {
		return context.getResources();
	}

	public static void showToast(String message) {
		// Toasts use the application context, so they don't depend on any activity being alive.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showToast(int resId) {
		showToast(context.getString(resId));
	}

	public static void showToastShort(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
