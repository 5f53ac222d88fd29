/*
 * Image post-processor that returns each decoded bitmap unchanged, so every image is shown exactly
 * as the loader decoded it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class PassThroughBitmapProcessor implements BitmapProcessor {
    final ImagePagerAdapter adapter;

    PassThroughBitmapProcessor(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return bitmap;
    }
}
