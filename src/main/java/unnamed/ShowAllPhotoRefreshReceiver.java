/*
 * On every broadcast it receives, this calls notifyDataSetChanged on the ShowAllPhoto grid
 * adapter, so the grid rebinds its cells from the current data.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.photo.activity.ShowAllPhoto;

public class ShowAllPhotoRefreshReceiver extends BroadcastReceiver {

    final ShowAllPhoto activity;

    public ShowAllPhotoRefreshReceiver(ShowAllPhoto context) {
        super();
        activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ShowAllPhoto.getGridAdapter(activity).notifyDataSetChanged();
    }
}
