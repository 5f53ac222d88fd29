/*
 * Holds the disease-name text of one disease list row, found once when the row is inflated, so
 * recycled rows skip the lookup.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.disease.adapter.DiseaseListAdapter;

/**
 * 疾病清单
 */
public class DiseaseListViewHolder {
	final DiseaseListAdapter adapter;
	public TextView nameView;
	
	public DiseaseListViewHolder(DiseaseListAdapter adapter, View convertView) {
		this.adapter = adapter;
		nameView=(TextView) convertView.findViewById(R.id.tv_diseaselist_disname);
    }
	
}
