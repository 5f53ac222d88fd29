/*
 * Finishes the ImageFile activity it was built with on every broadcast it receives; the intent's
 * action and extras are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.photo.activity.ImageFile;

public class ImageFileFinishReceiver extends BroadcastReceiver {

    final ImageFile activity;

    public ImageFileFinishReceiver(ImageFile context) {
        super();
        activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
