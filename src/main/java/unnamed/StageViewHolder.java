/*
 * Holds the icon, name and count views of one stage row. They are found once from the inflated row
 * so the adapter can fill recycled rows without further lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.encyclopedia.adapter.StageAdapter;

/**
 * 阶段信息
 */
public class StageViewHolder {
	final StageAdapter adapter;
	public ImageView iconView;
	public TextView nameView;
	/**
	 * The count has its own text view, so it can be set apart from the name.
	 */
	public TextView countView; 
	
	public StageViewHolder(StageAdapter adapter, View convertView) {
		this.adapter = adapter;
		iconView=(ImageView) convertView.findViewById(R.id.iv_frag_stage_name_icon);
		nameView=(TextView) convertView.findViewById(R.id.tv_frag_stage_name);
		countView=(TextView) convertView.findViewById(R.id.tv_frag_stage_name_count);
    }
}
