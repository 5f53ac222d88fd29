package unnamed;

/**
 * Soft keyboard changes seen by KeyboardHeightObserver. The height includes the status bar.
 */
public interface KeyboardStateListener {
	void onKeyboardHeightChanged(int height);

	/**
	 * Called once per closing, and only after at least one height report.
	 */
	void onKeyboardHidden();
}
