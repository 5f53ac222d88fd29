/*
 * Finishes the ImageFile activity whenever a folder click is reported through this callback.
 */
package unnamed;

import com.brinemex.peduser.photo.activity.ImageFile;

public class ImageFileFinishCallback implements FinishCallback {

    final ImageFile activity;

    public ImageFileFinishCallback(ImageFile context) {
        activity = context;
    }

    @Override
    public void onFolderClicked() {
        activity.finish();
    }

}
