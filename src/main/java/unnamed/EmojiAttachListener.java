package unnamed;

import com.brinemex.peduser.emoji.EmojiFragment;

/**
 * A detail page that wants the emoji input bar; the host activity hands it the bar it adds.
 */
public interface EmojiAttachListener {
	void attachEmojiFragment(EmojiFragment emojiFragment);
}
