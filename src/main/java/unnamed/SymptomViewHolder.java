/*
 * Holds the short description text and icon of one symptom row. They are looked up once from the
 * inflated view so recycled rows are rebound without repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * 症状ViewHolder
 * 
 */
public class SymptomViewHolder {
	public TextView nameView;
	public ImageView iconView;
	
	public SymptomViewHolder(View convertView) {
		nameView=(TextView) convertView.findViewById(R.id.tv_fragment_symptom_shortdesc);
		iconView=(ImageView) convertView.findViewById(R.id.iv_fragment_symptom_icon);
    }
	
}
