/*
 * Back button of the gallery preview: it finishes only the gallery activity and leaves the shared
 * selection untouched.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.photo.activity.GalleryActivity;

public class GalleryBackClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    public GalleryBackClickListener(GalleryActivity context) {
        activity = context;
    }

    @Override //OnClickListener
    public void onClick(View v) {
        activity.finish();
    }

}
