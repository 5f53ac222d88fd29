/*
 * Holds the name text and the check box of one symptom-check row, each found once, so an adapter
 * can rebind a recycled row without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * 症状选择ViewHolder
 * 
 *
 */
public class CheckBoxViewHolder {
	public TextView nameView;
	public CheckBox checkBox;
	
	public CheckBoxViewHolder(View convertView) {
		nameView=(TextView) convertView.findViewById(R.id.tv_symptomcheck_desc);
		checkBox=(CheckBox) convertView.findViewById(R.id.cb_symptomcheck);
	}
	
}
