/*
 * Fills the static emoji map with eight emoji, each keyed by its name in square brackets.
 */
package unnamed;

import com.brinemex.peduser.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Start-up registry of the emoji: code in text → Emoji, in panel order.
 */
public class AppInitializer {

	public static Map<String, Emoji> emojiMap = new HashMap<String, Emoji>();

	public static void initialize() {
		// Cleared first so repeated calls restart positions at 0.
		emojiMap.clear();
		add(R.drawable.emoji_smile, "微笑");
		add(R.drawable.emoji_laugh, "大笑");
		add(R.drawable.emoji_shy, "害羞");
		add(R.drawable.emoji_love, "爱心");
		add(R.drawable.emoji_surprise, "惊讶");
		add(R.drawable.emoji_sleep, "睡觉");
		add(R.drawable.emoji_cry, "流泪");
		add(R.drawable.emoji_angry, "生气");
	}

	private static void add(int resId, String name) {
		String code = "[" + name + "]";
		// Position is the map size before the put: first emoji 0, eighth 7.
		emojiMap.put(code, new Emoji(resId, name, code, emojiMap.size()));
	}
}
