package unnamed;

import android.view.View;
import android.view.WindowManager;

/**
 * Keeps a dialog within the screen: once its content grows taller than four fifths of the screen,
 * the window is capped at that height and the content area scrolls or clips inside it.
 */
public class DialogLayoutListener implements View.OnLayoutChangeListener {

	final BaseDialog dialog;

	public DialogLayoutListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// On a 1920-pixel-tall screen the cap is 1536.
		int max = v.getResources().getDisplayMetrics().heightPixels * 4 / 5;
		// The height is only capped, never restored when the content shrinks again.
		if (bottom - top > max && dialog.getWindow() != null) {
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
			p.height = max;
			dialog.getWindow().setAttributes(p);
		}
	}
}
