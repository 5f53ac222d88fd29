/*
 * Gets a bitmap for an image path and hands it to the callback. A cache hit is delivered at once
 * on the caller's thread, while a miss is decoded on a two-thread pool and delivered through the
 * main looper. The cache and pool are static, so all instances share them; only the handler
 * belongs to each instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads small bitmaps of album pictures off the UI thread (the media store thumbnail when there is
 * one, else a sampled decode of the picture) and keeps them in memory.
 */
public class ThumbnailCache {
    private static final int SIZE = 200;
    /**
     * Bounded at 8 MiB of pixel data: sizeOf counts row bytes times height, so the least recently
     * used bitmaps are evicted once the total passes that.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void display(final ImageView iv, final String thumbPath, final String imagePath,
            final ImageLoadCallback callback) {
        // Keyed by imagePath rather than thumbPath, so a picture is reused whichever source it was
        // first decoded from.
        Bitmap cached = CACHE.get(imagePath);
        if (cached != null) {
            callback.onImageLoaded(iv, cached, imagePath);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = thumbPath != null ? BitmapFactory.decodeFile(thumbPath) : null;
                if (bmp == null) {
                    bmp = decodeSampled(imagePath);
                }
                // A failed decode is not cached, so a later display retries it, but the callback
                // still runs with a null bitmap.
                if (bmp != null) {
                    CACHE.put(imagePath, bmp);
                }
                final Bitmap result = bmp;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(iv, result, imagePath);
                    }
                });
            }
        });
    }

    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least 200. For 3000x2000 this gives
        // 2, 4 and then 8 (375x250), stopping before 16 (187x125). If the bounds can't be read,
        // the sizes are not positive and the sample stays 1.
        while (opts.outWidth / (sample * 2) >= SIZE && opts.outHeight / (sample * 2) >= SIZE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
