/*
 * Keeps the title text of one diagnostic item row, found once in the inflated view, together with
 * the expandable adapter that made it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * 诊断项ViewHolder
 * 
 */
class DiagnosticViewHolder {
	public TextView titleView;
	
	final DiagnosisExpandableAdapter owner;
	public DiagnosticViewHolder(DiagnosisExpandableAdapter owner,View convertView) {
		this.owner = owner;
		this.titleView=(TextView) convertView.findViewById(R.id.tv_diagnostic_title);
    }
	
}
