/*
 * Holds the paths of one picture and decodes a reduced bitmap on first use. The bitmap is
 * transient, so a serialized copy drops it and getBitmap decodes it again from imagePath.
 */
package com.brinemex.peduser.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * One picture of the album or the camera. The bitmap is decoded from imagePath, scaled down, when
 * none was set.
 */
public class ImageItem implements Serializable {

	public String imagePath;
	public String thumbnailPath;
	private String remotePath;
	private transient Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opts);
			int sample = 1;
			// The sample doubles while halving again still leaves both sides at least 256 px. A
			// 3000x2000 picture gets sample 2, then 4, then stops since 375x250 fails, so it
			// decodes at 750x500.
			while (opts.outWidth / (sample * 2) >= 256 && opts.outHeight / (sample * 2) >= 256) {
				sample *= 2;
			}
			// A fresh Options object clears inJustDecodeBounds, so the second decode returns
			// pixels.
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(imagePath, opts);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}
}
