package unnamed;

import java.util.Map;

/**
 * Prepares input text for sending: each emoji, held in the text by its name, becomes its code.
 */
public class ContentEncoder {

	public static String encode(String content) {
		if (content == null || AppInitializer.emojiMap == null) {
			return content;
		}
		String result = content;
		for (Map.Entry<String, Emoji> e : AppInitializer.emojiMap.entrySet()) {
			Emoji emoji = e.getValue();
			if (emoji.getName() != null && emoji.getCode() != null
					&& result.contains(emoji.getName())) {
				result = result.replace(emoji.getName(), emoji.getCode());
			}
		}
		return result;
	}
}
