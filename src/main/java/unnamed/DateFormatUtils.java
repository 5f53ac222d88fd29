package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the app's patterns ("yyyy-MM-dd HH:mm:ss" for server times).
 */
public class DateFormatUtils {

	public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * A null date gives "".
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new formatter is built per call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * Null when the text is empty or does not match the pattern.
	 */
	public static Date parseDate(String text, String pattern) {
		if (StringUtils.isEmpty(text)) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * "刚刚", "5分钟前", "3小时前", "昨天", "前天", "4天前", then the date itself; text that is not
	 * a server time comes back as it is.
	 */
	public static String formatFriendlyDate(String text) {
		Date date = parseDate(text, DATE_TIME);
		if (date == null) {
			return text == null ? "" : text;
		}
		// A time later today gives a negative diff, which shows as "刚刚".
		long diff = System.currentTimeMillis() - date.getTime();
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long dayStart = today.getTimeInMillis();
		if (date.getTime() >= dayStart) {
			if (diff < 60 * 1000L) {
				return "刚刚";
			} else if (diff < 3600 * 1000L) {
				return (diff / (60 * 1000L)) + "分钟前";
			}
			// Hours round down: 3.5 hours ago shows "3小时前".
			return (diff / (3600 * 1000L)) + "小时前";
		}
		// Whole days before today's midnight, plus one. Yesterday 23:00 gives 1 (昨天). Two days ago
		// 10:00 is 38 hours back, which gives 2 (前天). Beyond 10 days, the date is shown.
		int days = (int) ((dayStart - date.getTime()) / (24 * 3600 * 1000L)) + 1;
		if (days == 1) {
			return "昨天";
		} else if (days == 2) {
			return "前天";
		} else if (days <= 10) {
			return days + "天前";
		}
		return format(date, "yyyy-MM-dd");
	}
}
