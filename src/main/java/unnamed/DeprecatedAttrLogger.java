/*
 * Writes a warning under the log tag "PullToRefresh" that names a deprecated XML attribute and its
 * replacement.
 */
package unnamed;

import android.util.Log;

public class DeprecatedAttrLogger {

    public static void logDeprecatedAttr(String oldAttr, String newAttr) {
        Log.w("PullToRefresh", "You're using the deprecated " + oldAttr + " attr, " + "please switch over to " + newAttr);
    }
}
