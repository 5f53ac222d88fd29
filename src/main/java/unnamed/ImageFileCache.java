package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.brinemex.peduser.utils.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images kept in the app's files directory by bare file name, and image files on the device.
 */
public class ImageFileCache {

	public static Bitmap readBitmap(Context context, String fileName) {
		// Reads the file saveBitmap writes under the same name; null when it is missing or cannot
		// be decoded.
		return BitmapFactory.decodeFile(context.getFilesDir() + "/" + fileName);
	}

	/**
	 * PNG for a ".png" name, JPEG otherwise.
	 */
	public static void saveBitmap(Context context, String fileName, Bitmap bitmap) throws IOException {
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			boolean png = "png".equalsIgnoreCase(FileUtils.getFileExtension(fileName));
			// Quality 100 only matters for JPEG; PNG is lossless and ignores it.
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			// Closed in finally, so the stream is released even when compress throws.
			out.close();
		}
	}

	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * The path of a file:// Uri; null for any other.
	 */
	public static String getPathFromUri(Uri uri) {
		return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
	}

	/**
	 * The path of a file:// Uri or of a content:// Uri of the media store; null when unknown.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		String path = getPathFromUri(uri);
		// A null Uri or a file Uri ends here; only other schemes go on to the media store query.
		if (path != null || uri == null) {
			return path;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			// An empty result or an unknown Uri gives null; any query error is also swallowed into
			// null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			// The cursor is closed on every path, including the early return with a row.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Decoded at the largest power-of-two reduction that still covers reqWidth x reqHeight.
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the width and height and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: 4000x3000 for 1000x700. Halving gives 2000x1500 and then 1000x750, which still
		// cover it, but 500 does not, so sample is 4.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		// Second pass decodes the pixels at the chosen reduction.
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
