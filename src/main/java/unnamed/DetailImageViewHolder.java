/*
 * Holds the single image view of one detail image cell, found once by id so a recycled cell is
 * rebound without another lookup.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.adapter.DetailImagerAdapter;

public class DetailImageViewHolder {
	final DetailImagerAdapter adapter;
	public DetailImageViewHolder(DetailImagerAdapter adapter, View view) {
		super();
		this.adapter = adapter;
		imageView=(ImageView) view.findViewById(R.id.ivImage);
	}
	public ImageView imageView;
}
