/*
 * Static helpers that all read from the app-wide AppContext instance: display metrics, screen
 * configuration, system services for connectivity, clipboard and input method, and the package
 * version.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brinemex.peduser.AppContext;

/**
 * Device and request parameters: page size, screen, network, soft keyboard, clipboard.
 */
public class ApiParamHelper {

	private static final int PAGE_SIZE = 20;

	private static Context context() {
		return AppContext.getInstance();
	}

	public static int getPageSize() {
		return PAGE_SIZE;
	}

	public static float dpToPx(float dp) {
		// Multiplies by the display density, e.g. 16 dp at density 3.0 gives 48 px; the result is
		// not rounded.
		return dp * context().getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth() {
		return context().getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean isLargeScreen() {
		// Only the size bits of screenLayout are kept, so large and xlarge screens both return
		// true.
		int size = context().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static int getStatusBarHeight() {
		int id = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
		// An identifier of 0 means the system has no such dimension, and the height is reported as
		// 0.
		return id > 0 ? context().getResources().getDimensionPixelSize(id) : 0;
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// False when there is no connectivity service or no active network.
		return info != null && info.isConnected();
	}

	public static String getVersionName() {
		return AppContext.getInstance().getPackageInfo().versionName;
	}

	public static void copyText(String text) {
		ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	public static void showSoftInput(View view) {
		if (view == null) {
			return;
		}
		// Focus is taken first because the input method opens for the focused view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftInput(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Works through the view's window token rather than focus, so any view in the window can
		// close the keyboard.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
