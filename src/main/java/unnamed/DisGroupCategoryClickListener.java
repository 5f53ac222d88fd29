/*
 * Switches the disease-group fragment to the tapped category. It records the index, clears the
 * condition's body area, highlights the category and fills the group list with that category's
 * disease groups.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brinemex.peduser.activity.diagnostic.fragment.DisGroupDataFragment;
import com.brinemex.peduser.model.Category;

import java.util.ArrayList;

/**
 * 分类点击事件处理
 */
public class DisGroupCategoryClickListener implements OnItemClickListener {
	final DisGroupDataFragment fragment;
	public DisGroupCategoryClickListener(DisGroupDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored until both adapters and the category list exist, for example before the
		// first load has returned.
		if(DisGroupDataFragment.getCategoryAdapter(fragment) == null || DisGroupDataFragment.getDisGroupAdapter(fragment) == null || DisGroupDataFragment.getCategories(fragment) == null){
			return;
		}
		
		fragment.currIndex = position;
		
		//重置部位
		DisGroupDataFragment.getCondition(fragment).setBodyArea(null);
		
		DisGroupDataFragment.getCategoryAdapter(fragment).setCurrIndex(position);
		// Invalidating forces the category list to redraw, so the highlight moves to the new
		// index.
		DisGroupDataFragment.getCategoryAdapter(fragment).notifyDataSetInvalidated();
		
		// The position indexes the same category list the category adapter shows, so the groups
		// match the tapped row.
		DisGroupDataFragment.getDisGroupAdapter(fragment).setData(
				(ArrayList<Category>) DisGroupDataFragment.getCategories(fragment).get(position).getDisgroups());
		DisGroupDataFragment.getDisGroupAdapter(fragment).notifyDataSetChanged();
	}
}
