/*
 * Finishes the album activity it was built with on every broadcast it receives. It does not look
 * at the intent's action or extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.photo.activity.AlbumActivity;

public class AlbumFinishReceiver extends BroadcastReceiver {

    final AlbumActivity activity;

    public AlbumFinishReceiver(AlbumActivity context) {
        super();
        activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
