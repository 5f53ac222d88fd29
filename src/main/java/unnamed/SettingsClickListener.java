/*
 * Click handler for the main activity's settings button that prints a line to standard output and
 * then opens the user settings page.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.MainActivity;

public class SettingsClickListener implements View.OnClickListener {

    final MainActivity activity;

    public SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("btn seting pressed...");
        PageLauncher.openUserSettings(activity);
    }

}
