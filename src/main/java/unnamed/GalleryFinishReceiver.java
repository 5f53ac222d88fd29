/*
 * Finishes the gallery activity it was built with on every broadcast it receives, whatever the
 * intent's action or extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.photo.activity.GalleryActivity;

public class GalleryFinishReceiver extends BroadcastReceiver {

    final GalleryActivity activity;

    public GalleryFinishReceiver(GalleryActivity context) {
        super();
        activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
