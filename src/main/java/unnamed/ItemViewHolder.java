/*
 * Holds one list row's radio button, label and root view, together with the adapter that made the
 * row.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinemex.peduser.view.dialog.DialogAdapter;

/**
 * Holds the views of one list row.
 */
public class ItemViewHolder {
	public ItemViewHolder(DialogAdapter adapter) {
		this.adapter = adapter;
	}

	final DialogAdapter adapter;

	public RadioButton radioButton;
	public TextView labelView;
	public View itemView;
}
