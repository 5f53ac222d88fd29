package unnamed;

/**
 * Receives the text of the emoji input bar when its send button is pressed.
 */
public interface OnEmojiSendListener {
	/**
	 * content is a String, so later edits in the bar do not change it.
	 */
	void onSend(String content);
}
