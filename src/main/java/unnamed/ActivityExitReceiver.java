/*
 * Broadcast receiver that finishes the activity it was built with whenever any broadcast arrives;
 * the intent's action and extras are never read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.base.BaseActivity;

public class ActivityExitReceiver extends BroadcastReceiver {

	final BaseActivity activity;
	
	public ActivityExitReceiver(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
