package unnamed;

/**
 * Cell taps of the emoji panel: an emoji, or the delete cell that ends each page.
 */
public interface EmojiPanelCallback {
	void onEmojiSelected(Emoji emoji);

	void onDeleteClicked();
}
