/*
 * Image-loader bitmap processor attached to the forum adapter; process hands back the bitmap it
 * receives without changing it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.brinemex.peduser.activity.forum.adapter.ForumAdapter;

public class ForumImageBitmapProcessor implements BitmapProcessor {
	final ForumAdapter adapter;
	public ForumImageBitmapProcessor(ForumAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		return bitmap;
	}
}
