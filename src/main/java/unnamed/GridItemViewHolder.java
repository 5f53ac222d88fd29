/*
 * Holder for one grid cell's image view; the constructor leaves image unset.
 */
package unnamed;

import android.widget.ImageView;

import com.brinemex.peduser.activity.forum.adapter.GridAdapter;

public class GridItemViewHolder {
	public ImageView image;
	final GridAdapter adapter;
	public GridItemViewHolder(GridAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
