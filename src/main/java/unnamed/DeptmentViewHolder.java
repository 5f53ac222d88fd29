/*
 * Holds a department row's title text and its non-scrolling disease grid. Both are looked up once
 * from the row view so the adapter can reuse recycled rows.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.disease.adapter.DeptmentAdapter;
import com.brinemex.peduser.view.NoScrollGridView;

/**
 * 科室ViewHolder
 */
public class DeptmentViewHolder {
	/**
	 * The owning adapter is kept with the holder but is not read inside this class.
	 */
	final DeptmentAdapter adapter;
	public TextView titleView;
	public NoScrollGridView gridView;
	
	public DeptmentViewHolder(DeptmentAdapter adapter, View convertView) {
		this.adapter = adapter;
		titleView=(TextView) convertView.findViewById(R.id.tv_frag_disease_main_groupby_disgroup_name);
		gridView=(NoScrollGridView) convertView.findViewById(R.id.gv_frag_disease_main_groupby_departments);
	}
	
}
