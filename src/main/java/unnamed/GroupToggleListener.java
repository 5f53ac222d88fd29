/*
 * Click listener that toggles one group of a PinnedHeaderExpandableListView: it tries to expand
 * the stored group position and collapses that group when expansion returns false.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.view.PinnedHeaderExpandableListView;

public class GroupToggleListener implements View.OnClickListener {

	final PinnedHeaderExpandableListView listView;
	final int groupPosition;

	public GroupToggleListener(PinnedHeaderExpandableListView listView, int groupPosition){
		this.listView = listView;
		this.groupPosition = groupPosition;
	}
	/**
	 * 点主题栏实现展开缩放
	 */
	@Override
	public void onClick(View v) {
		// Trying to expand first makes a closed group open; a false result is taken as the group
		// already being open, so this tap closes it.
		boolean isExpanded = listView.expandGroup(groupPosition);
		if (!isExpanded) {
			listView.collapseGroup(groupPosition);
		}
	}
}
