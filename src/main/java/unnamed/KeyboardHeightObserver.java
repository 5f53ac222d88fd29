package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a window's root view and reports the soft keyboard's height (the part of the view the
 * visible frame leaves out, status bar included) and its closing.
 */
public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {

	private final View rootView;
	private final List<KeyboardStateListener> listeners = new ArrayList<KeyboardStateListener>();
	/**
	 * 0 means no keyboard; listeners are told only when the state or height moves away from this
	 * value.
	 */
	private int lastHeight;

	public KeyboardHeightObserver(View rootView) {
		this.rootView = rootView;
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void addListener(KeyboardStateListener listener) {
		listeners.add(listener);
	}

	public void removeListener(KeyboardStateListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		rootView.getWindowVisibleDisplayFrame(visible);
		int total = rootView.getRootView().getHeight();
		// Example: root 1920 high, visible frame 75..1000: height 1920 - 925 = 995, above 480, so
		// it counts as shown.
		int height = total - (visible.bottom - visible.top);
		// Less than a quarter of the screen is taken as bars only, not a keyboard.
		boolean shown = height > total / 4;
		// Repeated layouts with an unchanged height send nothing.
		if (shown && height != lastHeight) {
			lastHeight = height;
			// Iterates a copy, so a listener may add or remove listeners while being told.
			for (KeyboardStateListener l : new ArrayList<KeyboardStateListener>(listeners)) {
				l.onKeyboardHeightChanged(height);
			}
		} else if (!shown && lastHeight != 0) {
			lastHeight = 0;
			for (KeyboardStateListener l : new ArrayList<KeyboardStateListener>(listeners)) {
				l.onKeyboardHidden();
			}
		}
	}
}
