/*
 * Delivers a loaded bitmap to an album grid image view, but only if that view is still bound to
 * the same URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.brinemex.peduser.photo.adapter.AlbumGridViewAdapter;

public class AlbumImageLoadCallback implements ImageLoadCallback {

    final AlbumGridViewAdapter adapter;

    public AlbumImageLoadCallback(AlbumGridViewAdapter context) {
        adapter = context;
    }

    @Override //ImageLoadCallback
    public void onImageLoaded(ImageView view, Bitmap bmp, Object... params) {
        // params[0] must be the URL the load was started for. If the view's tag has changed since
        // then, the bitmap is not set and only a log line is written. A null view or bitmap is
        // logged the same way.
        if (view != null && bmp != null) {
            String url = (String) params[0];
            if (url != null && url.equals((String) view.getTag())) {
                view.setImageBitmap(bmp);
            } else {
                Log.e(adapter.TAG, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.TAG, "callback, bmp null");
        }
    }
}
