/*
 * Opens the gallery preview from the album screen only when at least one image is selected. With
 * an empty selection the click does nothing.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.photo.activity.AlbumActivity;
import com.brinemex.peduser.photo.activity.GalleryActivity;

public class AlbumToGalleryClickListener implements View.OnClickListener {

    final AlbumActivity activity;

    public AlbumToGalleryClickListener(AlbumActivity context) {
        activity = context;
    }

    @Override //OnClickListener
	public void onClick(View v) {
		if (ImageLoadProgress.selectedImages.size() > 0) {
			// The position extra is stored as the String "1", not as an int, so the receiving side
			// must read it with getStringExtra.
			AlbumActivity.getNavigationIntent(activity).putExtra("position", "1");// 启动GalleryActivity
			AlbumActivity.getNavigationIntent(activity).setClass(activity, GalleryActivity.class);

            activity.startActivity(AlbumActivity.getNavigationIntent(activity));
		}
	}

}
