/*
 * Sets a loaded bitmap on a folder thumbnail only if the view's tag still equals the URL in
 * params[0]. A null view or bitmap, or a URL that no longer matches, is only logged under the
 * adapter's tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.brinemex.peduser.photo.adapter.FolderAdapter;

public class FolderImageLoadCallback implements ImageLoadCallback{

    final FolderAdapter adapter;

    public FolderImageLoadCallback(FolderAdapter context) {
        adapter = context;
    }

    @Override //ImageLoadCallback
    public void onImageLoaded(ImageView view, Bitmap bmp, Object... params) {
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
