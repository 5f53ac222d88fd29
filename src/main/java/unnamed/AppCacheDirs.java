package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's external cache directory (null when there is no external storage).
 */
public class AppCacheDirs {

	/**
	 * Nothing is created here; callers must handle the null.
	 */
	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
}
