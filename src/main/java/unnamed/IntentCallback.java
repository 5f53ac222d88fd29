package unnamed;

import android.content.Intent;

/**
 * Receives the intent of a broadcast.
 */
public interface IntentCallback {
	void onIntentReady(Intent intent);
}
