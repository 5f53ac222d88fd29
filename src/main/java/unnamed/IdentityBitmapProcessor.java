/*
 * Universal Image Loader processor that returns the very Bitmap instance it receives as the
 * result, so a null input gives null.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 不对Bitmap做任何处理
 */
public final class IdentityBitmapProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap) {
        return bitmap;
    }
}
