/*
 * Empties the shared selected-image list and then finishes the ImageFile activity, so every image
 * picked so far is dropped.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.photo.activity.ImageFile;

public class ImageFileClearClickListener implements View.OnClickListener {

    final ImageFile activity;

    public ImageFileClearClickListener(ImageFile context) {
        activity = context;
    }

    @Override
    public void onClick(View v) {
        ImageLoadProgress.selectedImages.clear();
        activity.finish();
    }

}
