/*
 * Tab-switch callback bound to the boot activity; onSwitched has an empty body, so a tab switch
 * causes no action here.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.boot.BootActivity;

public class BootSwitchListener implements SwitchListener {

    final BootActivity activity;

    public BootSwitchListener(BootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitched(View targetView, int targetTabIndex) {

    }
}
