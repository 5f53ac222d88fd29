package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's external cache directory (null when there is no external storage). Both names give
 * the same directory, so the size shown is the size cleared.
 */
public class AppCacheDirs {

	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}

	public static File getCacheDirectory(Context context) {
		return getExternalCacheDir(context);
	}
}
