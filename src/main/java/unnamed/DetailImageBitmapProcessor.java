/*
 * Bitmap processor for the image-loader library, tied to a detail image adapter; process returns
 * the given bitmap as it is, with no scaling or cropping.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.brinemex.peduser.activity.forum.adapter.DetailImagerAdapter;

public class DetailImageBitmapProcessor implements BitmapProcessor {
	final DetailImagerAdapter imageAdapter;
	public DetailImageBitmapProcessor(DetailImagerAdapter imageAdapter) {
		super();
		this.imageAdapter = imageAdapter;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		return bitmap;
	}

}
