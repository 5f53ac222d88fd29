package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told on the UI thread when a thumbnail is ready; params[0] is the image path the load was for.
 */
public interface ImageLoadCallback {
    /**
     * params[0] lets the callee check that a recycled view still waits for this path.
     */
    void onImageLoaded(ImageView view, Bitmap bmp, Object... params);
}
