/*
 * Opens a page for a tapped cell in a department's disease grid. The last cell opens the
 * department's full disease list. Any other cell builds a Disease from g's id and name and opens
 * its detail.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.brinemex.peduser.activity.disease.adapter.CommDisAdapter;
import com.brinemex.peduser.model.Category;
import com.brinemex.peduser.model.Disease;

//科室疾病点击事件
public class CommDisClickListener implements OnClickListener {
	final CommDisAdapter adapter;
	final int position;
	final ViewGroup parent;
	final Category g;
	public CommDisClickListener(CommDisAdapter adapter, int position, ViewGroup parent, Category g) {
		this.adapter = adapter;
		this.position = position;
		this.parent = parent;
		this.g = g;
	}
	
	@Override
	public void onClick(View v) {
		// The last index is count minus one; for example, with 6 cells the cell at position 5 is
		// the "more" entry.
		if (position == adapter.getCount() - 1) {
			// 查看更多
			PageLauncher.openDepartmentDiseases(parent.getContext(), g.getId(), g.getName());
		} else {
			Disease disease = new Disease();
			disease.setId(g.getId());
			disease.setName(g.getName());
			PageLauncher.openDisease(parent.getContext(), disease);
		}
	}
}
