package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinemex.peduser.view.dialog.DialogAdapter;

/**
 * Holds the views of one list row; the marker argument is accepted but not stored.
 */
public class ItemViewHolder {
	private ItemViewHolder(DialogAdapter adapter) {
		this.adapter = adapter;
	}

	final DialogAdapter adapter;

	public RadioButton radioButton;
	public TextView labelView;
	public View itemView;

	public ItemViewHolder(DialogAdapter adapter, ConstructorMarker marker) {
		this(adapter);
	}
}
