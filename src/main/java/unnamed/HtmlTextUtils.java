package unnamed;

import android.text.Html;

/**
 * HTML片段转为可显示的文字。
 */
public class HtmlTextUtils {

	// Styled text for a TextView
	public static CharSequence fromHtml(String html) {
		// A null fragment is read as empty, so all three methods return empty text instead of
		// failing.
		return Html.fromHtml(html == null ? "" : html);
	}

	// Plain text, tags and entities resolved
	public static String htmlToText(String html) {
		return fromHtml(html).toString();
	}

	// Plain text without the surrounding blank lines
	public static String stripHtml(String html) {
		return htmlToText(html).trim();
	}
}
