package unnamed;

/**
 * Text helpers.
 */
public class StringUtils {

	/**
	 * True for null and for text made only of blanks.
	 */
	public static boolean isEmpty(String text) {
		// trim drops every char up to U+0020, so tabs and newlines count as blank too.
		return text == null || text.trim().length() == 0;
	}

	/**
	 * An absolute http(s) address.
	 */
	public static boolean isUrl(String text) {
		if (text == null) {
			return false;
		}
		String t = text.trim().toLowerCase();
		return t.startsWith("http://") || t.startsWith("https://");
	}

	/**
	 * Avatars of the new system are stored as full addresses and used as they are; older ones
	 * are bare paths on the image host.
	 */
	public static boolean isNewSystemImageUrl(String url) {
		return isUrl(url);
	}

	/**
	 * 0 for text that is not a number.
	 */
	public static long toLong(String text) {
		try {
			// Null text, or a number beyond the long range, throws inside the try and also yields
			// 0.
			return Long.parseLong(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The items joined with ",".
	 */
	public static String join(String[] items) {
		StringBuilder sb = new StringBuilder();
		// An empty array gives ""; a null item is appended as "null"; a null array throws.
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(items[i]);
		}
		return sb.toString();
	}

	/**
	 * The day of a server time ("yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd").
	 */
	public static String formatDate(String dateTime) {
		if (isEmpty(dateTime)) {
			return "";
		}
		int blank = dateTime.indexOf(' ');
		// Text without a space is returned whole, and so is text whose first char is a space
		// (blank > 0).
		return blank > 0 ? dateTime.substring(0, blank) : dateTime;
	}

	/**
	 * A server time as friendly text ("3小时前").
	 */
	public static String formatTime(String dateTime) {
		return DateFormatUtils.formatFriendlyDate(dateTime);
	}
}
