package unnamed;

import android.text.TextUtils;

/**
 * Prepares typed text for sending: posts and comments are shown as HTML, so the characters HTML
 * gives a meaning to are escaped. Emoji are already in the text as their codes.
 */
public class ContentEncoder {

	public static String encode(String content) {
		// Null stays null; "a<b" becomes "a&lt;b".
		return content == null ? null : TextUtils.htmlEncode(content);
	}
}
