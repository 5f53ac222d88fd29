/*
 * Opens the condition page for a tapped disease group. It takes the group from the adapter and
 * creates the fragment's Condition if none exists yet. It then writes the group's id and name into
 * that Condition and passes it to the launcher.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brinemex.peduser.activity.diagnostic.fragment.DisGroupDataFragment;
import com.brinemex.peduser.model.Category;
import com.brinemex.peduser.model.Condition;

/**
 * 分类点击事件处理
 */
public class DisGroupItemClickListener implements OnItemClickListener {
	final DisGroupDataFragment fragment;
	
	public DisGroupItemClickListener(DisGroupDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Category g = (Category) DisGroupDataFragment.getDisGroupAdapter(fragment).getItem(position);
		
		// The Condition is created only when missing, so values set earlier on an existing one,
		// such as a body area, are kept.
		if(DisGroupDataFragment.getCondition(fragment) == null){
			DisGroupDataFragment.assignCondition(fragment, new Condition());
		}
		
		DisGroupDataFragment.getCondition(fragment).setDisGroupID(g.getId());
		DisGroupDataFragment.getCondition(fragment).setDisGroupName(g.getName());
		PageLauncher.openCondition(fragment.getActivity(), DisGroupDataFragment.getCondition(fragment));
	}
}
