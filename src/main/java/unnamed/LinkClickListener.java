package unnamed;

/**
 * Told when a link of a TextViewFixTouchConsume is clicked, before the link opens.
 */
public interface LinkClickListener {
	/**
	 * Gets no link details, only that a link was clicked.
	 */
	void onLinkClicked();
}
