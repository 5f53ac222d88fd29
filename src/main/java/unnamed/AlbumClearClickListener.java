/*
 * Empties the shared selected-image list and finishes the album activity, so the whole selection
 * is dropped, not only this screen's view of it.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.photo.activity.AlbumActivity;

public class AlbumClearClickListener implements View.OnClickListener {

    final AlbumActivity activity;

    public AlbumClearClickListener(AlbumActivity context) {
        activity = context;
    }

    @Override //OnClickListener
	public void onClick(View v) {
		ImageLoadProgress.selectedImages.clear();
		activity.finish();
	}

}
