/*
 * Keeps at most one group open in the disease detail list. Expanding a group collapses all the
 * others and then selects the expanded group so the list scrolls to it.
 */
package unnamed;

import android.widget.ExpandableListView.OnGroupExpandListener;

import com.brinemex.peduser.activity.diagnostic.fragment.DiseaseDetailFragment;

public class DiseaseGroupExpandListener implements OnGroupExpandListener {
	final DiseaseDetailFragment fragment;

	public DiseaseGroupExpandListener(DiseaseDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// For example, with 4 groups, expanding group 2 collapses groups 0, 1 and 3.
		for (int i = 0; i < DiseaseDetailFragment.getAdapter(fragment).getGroupCount(); i++) {
			if (groupPosition != i) {
				DiseaseDetailFragment.getListView(fragment).collapseGroup(i);
			}
		}
		
		// 保证展开节点可见
		DiseaseDetailFragment.getListView(fragment).setSelectedGroup(groupPosition);
	}
}
