/*
 * Dismiss callback set on the trend tip popup; it does nothing when the popup closes.
 */
package unnamed;

import android.widget.PopupWindow;

class TipDismissListener implements PopupWindow.OnDismissListener {
	final TrendTipPopup owner;

	TipDismissListener(TrendTipPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
	}
}
