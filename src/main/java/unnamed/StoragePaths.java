/*
 * Absolute external storage path and its Download subfolder path, computed once when the class
 * loads.
 */
package unnamed;

import android.os.Environment;

public class StoragePaths {

	public final static String externalStorageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public final static String downloadDir = externalStorageDir
			+ "/Download/";

}
