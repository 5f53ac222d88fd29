/*
 * Click handler for the boot screen that marks booting as done in shared preferences, then opens
 * the main screen and closes the boot activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.boot.BootActivity;
import com.brinemex.peduser.base.BaseApplication;

public class BootClickListener implements View.OnClickListener {
    final BootActivity activity;

    public BootClickListener(BootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the "booted" flag is stored before the next screen
        // starts.
        BaseApplication.getPreferences().edit().putBoolean("booted", true).commit();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
