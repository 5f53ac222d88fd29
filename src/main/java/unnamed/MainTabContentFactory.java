/*
 * Gives every TabHost tab of the main activity a new empty View, whatever the tag, so the tab
 * content area itself shows nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TabHost;

import com.brinemex.peduser.activity.MainActivity;

public class MainTabContentFactory implements TabHost.TabContentFactory {

    final MainActivity activity;

    public MainTabContentFactory(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(activity);
    }

}
