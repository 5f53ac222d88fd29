/*
 * Expandable-list adapter that also configures a pinned header view for a given position and
 * alpha.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListAdapter;

public interface PinnedHeaderAdapter extends ExpandableListAdapter {

	/**
	 * 配置固定头部视图
	 */
	public abstract void configurePinnedHeader(View header, int position, int alpha);
}
