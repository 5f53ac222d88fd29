/*
 * Switches from the album screen to the ImageFile activity. It points the activity's navigation
 * intent at ImageFile, starts it, and then finishes the album activity so that the album screen
 * leaves the back stack.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.photo.activity.AlbumActivity;
import com.brinemex.peduser.photo.activity.ImageFile;

public class AlbumToImageFileClickListener implements View.OnClickListener {

    final AlbumActivity activity;

    public AlbumToImageFileClickListener(AlbumActivity context) {
        activity = context;
    }

    @Override //OnClickListener
	public void onClick(View v) {
		 //启动ImageFile Activity
		AlbumActivity.getNavigationIntent(activity).setClass(activity, ImageFile.class);

		 activity.startActivity(AlbumActivity.getNavigationIntent(activity));
		 activity.finish();

	}

}
