package unnamed;

import android.content.Context;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects cached by key, one serialized file each in the app's files directory.
 */
public class CacheManager {

	private static File file(Context context, String key) {
		// One file per key: key "topics" is stored as files/cache_topics.
		return new File(context.getFilesDir(), "cache_" + key);
	}

	/**
	 * Whether the entry may stand for the server's rows: only while the server can't be reached,
	 * since what the server holds now is fresher than any entry.
	 */
	public static boolean isCacheAvailable(Context context, String key) {
		return context != null && !ApiParamHelper.isNetworkConnected() && file(context, key).exists();
	}

	/**
	 * Null when there is no entry or it can't be read.
	 */
	public static Serializable readObject(Context context, String key) {
		if (context == null || !file(context, key).exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(context.openFileInput(file(context, key).getName()));
			return (Serializable) in.readObject();
		} catch (Exception e) {
			// An unreadable entry is deleted, so later reads skip it instead of failing again.
			file(context, key).delete();
			return null;
		} finally {
			com.brinemex.peduser.utils.FileUtils.closeQuietly(in);
		}
	}

	public static boolean saveObject(Context context, Serializable data, String key) {
		if (context == null || data == null) {
			return false;
		}
		ObjectOutputStream out = null;
		try {
			// Overwrites any earlier entry for the key. Any write error returns false.
			out = new ObjectOutputStream(context.openFileOutput(file(context, key).getName(), Context.MODE_PRIVATE));
			out.writeObject(data);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			com.brinemex.peduser.utils.FileUtils.closeQuietly(out);
		}
	}
}
