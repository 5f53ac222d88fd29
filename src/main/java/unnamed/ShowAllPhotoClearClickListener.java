/*
 * Empties the shared selected-image list and finishes ShowAllPhoto, so every image picked so far
 * is dropped, not just the ones from this folder.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.photo.activity.ShowAllPhoto;

public class ShowAllPhotoClearClickListener implements View.OnClickListener {

    final ShowAllPhoto activity;

    public ShowAllPhotoClearClickListener(ShowAllPhoto context) {
        activity = context;
    }

    @Override //OnClickListener
    public void onClick(View v) {
        ImageLoadProgress.selectedImages.clear();
        activity.finish();
    }

}
