package unnamed;

import android.content.Intent;

/**
 * Receives an intent once it has been built.
 */
public interface IntentCallback {
	void onIntentReady(Intent intent);
}
