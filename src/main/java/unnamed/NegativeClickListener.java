/*
 * Turns a button tap into a dialog click, passing the dialog and 0 as which. With no listener it
 * uses the dialog's default, which dismisses.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final BaseDialog owner;
	final DialogInterface.OnClickListener listener;

	NegativeClickListener(BaseDialog owner, DialogInterface.OnClickListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(owner, 0);
		} else {
			owner.defaultClickListener.onClick(owner, 0);
		}
	}
}
