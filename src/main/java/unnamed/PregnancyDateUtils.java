/*
 * Turns a due date string and a day into pregnancy or child-age figures. getDiffArray does the
 * core work: before the due date it returns weeks under key 3 and spare days under key 2, counted
 * from 280 days earlier. On or after the due date it returns years, months and days under keys 0
 * to 2 from diffYmd. getGestationWeeks, getGestationWeeksChecked and describeAge read that array,
 * and the rest parse or format dates at day precision.
 */
package unnamed;

import android.util.SparseArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 孕周处理，简单说明：“预产期”即为孕 40 周（280 天），已知预产期，需要倒算
 */
public class PregnancyDateUtils {

    /**
	 * 已知预产期，算出怀孕周数
	 * @param todayMillis 现在的时间戳
	 * @param birthDate 预产期的字符串，格式 yyyy-MM-dd 或 yyyy.MM.dd
	 * @return 孕期中为孕周，已出生则为月龄
	 */
	public static float getGestationWeeks(long todayMillis, String birthDate) {

		float gestationW = -1; // 一个无效值
		SparseArray<Integer> pregnancyDate = getDiffArray(todayMillis, birthDate);
		if (pregnancyDate == null) { // 不符合预产期的规定条件，返回错误
			return gestationW;
		}

		// Only the pregnancy path of getDiffArray fills key 3 and leaves key 1 empty, so this
		// branch picks weeks; otherwise the array holds years, months and days.
		if (pregnancyDate.get(1) == null && pregnancyDate.get(3) != null) {
			// 有周数，无月数：周数加上不足一周的天数
			int week = pregnancyDate.get(3);
			int day = pregnancyDate.get(2);
			// Example: 10 weeks and 3 days give 10 + 3/7, about 10.43.
			gestationW = week + day / 7.0f;
		} else {
			// 有年、月、日 - 转化成简单的小数即可
			int year = pregnancyDate.get(0);
			int month = pregnancyDate.get(1);
			int day = pregnancyDate.get(2);

			Calendar currentS = Calendar.getInstance();
			currentS.setTimeInMillis(todayMillis);
			int totalDaySize = currentS.getActualMaximum(Calendar.DAY_OF_MONTH); // 取出这个月有多少天
			
			// Gives age in months, with the day part as a fraction of the days in today's month: 1
			// year, 2 months and 15 days in a 30-day month give 14 + 0.5 = 14.5.
			gestationW = day * 1.0f / totalDaySize + (year * 12 + month);
		}
	    
		return gestationW;
	}
	
	public static float getGestationWeeksChecked(
			long todayMillis, boolean born, String birthDate) {

		float gestationW = -1; // 一个无效值
		SparseArray<Integer> pregnancyDate = getDiffArray(todayMillis, birthDate);
		
		// Returns -1 unless the phase matches born: an unborn check needs week key 3 and a born
		// check needs it absent.
		if (pregnancyDate == null
			|| (!born && pregnancyDate.get(3) == null)
			|| (born && pregnancyDate.get(3) != null))
			return gestationW;
		
		gestationW = getGestationWeeks(todayMillis, birthDate);
		return gestationW;
	}
	
	public static long getTodayMillis() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 去掉时分秒，仅针对年月日进行比较
		Date date = null;
		try {
			// Formatting and then parsing today's date drops the time of day and gives local
			// midnight; on a parse failure the current time is used with its time of day.
			date = sdf.parse(sdf.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}
		
		return date.getTime();
	}
	
	public static long parseDateMillis(String birthDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 去掉时分秒，仅针对年月日进行比较
		Date date = null;
		try {
			// Dots become dashes so both accepted formats parse; unparseable text yields the
			// current time instead of failing.
			date = sdf.parse(birthDate.replaceAll("\\.", "-"));
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}
		
		return date.getTime();
	}

	/**
	 * 比较两个日期相差多少年、多少个月（不多于 12 个月）以及多少天
	 */
	private static SparseArray<Integer> diffYmd(Calendar start, Calendar end) {
	    SparseArray<Integer> r = new SparseArray<Integer>();
	    // 开始日期不早于结束日期时，以结束日期为准
	    if (!start.before(end)) {
	        // With start not before end both calendars are the same, so every difference comes out
	        // 0.
	        start = end;
	    }

	    int diffYear = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
	    int diffMonth = end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
	    int diffDay = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);
	    // Borrows a month's worth of days from the start month: Jan 31 to Mar 1 gives month 2 and
	    // day -30, which becomes month 1 and day 1.
	    if (diffDay < 0) {
	        diffMonth--;
	        diffDay += start.getActualMaximum(Calendar.DAY_OF_MONTH); //得到当月最大天数  
	    }
	    // Borrows a year: a start in November and an end in February of the next year give year 1
	    // and month -9, which become 0 years and 3 months.
	    if(diffMonth < 0 && diffYear > 0) {
	        diffYear--;
	        diffMonth += 12;
	    }

	    r.put(0, diffYear);
	    r.put(1, diffMonth);
	    r.put(2, diffDay);
	    return r;
	}
	
	public static String formatDate(long todayMillis) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = "";
		try {
			// format takes the long boxed as a Number; on any exception today's date is formatted
			// instead.
			today = sdf.format(todayMillis);
		} catch (Exception e) {
			today = sdf.format(new Date());
		}
		
		return today;
	}
	
	public static Long parseValidBirthDate(String birthDate) { // 格式 yyyy-MM-dd 或 yyyy.MM.dd
		
		Calendar maxBirth = Calendar.getInstance();
		// Upper limit for accepted dates; Calendar months count from 0, and set keeps the current
		// time of day.
		maxBirth.set(2100, 10, 31);
		
		try {
			// 去掉时分秒，仅针对年月日进行比较
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dateS = sdf.parse(birthDate.replaceAll("\\.", "-"));
	        
	        long millis = dateS.getTime();
	        
	        if (millis > maxBirth.getTimeInMillis()) return 0L; // 不能晚于上限日期
	        
	        return millis;
	      } catch (Exception e) {
	        // 取得失败
	        e.printStackTrace();
	      }
		
		// 0 stands for invalid, meaning a parse failure or a date past the limit; getDiffArray
		// checks for it.
		return 0L;
	}
	
	public static String getTodayText() {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy年MM月dd日");
		// Today at midnight, formatted with Chinese year, month and day markers.
		return dataFormat.format(getTodayMillis());
	}
	
	public static String describeAge(long todayMillis, String birthDate) {
		SparseArray<Integer> pregnancyDate = getDiffArray(todayMillis, birthDate);
		if (pregnancyDate == null) return "备孕中"; // 没有有效的日期差
		
		String ageName = "";
		Integer weekNum = pregnancyDate.get(3);
		if (weekNum != null) { // 有周数，说明还在孕期中
			
			ageName += weekNum + "周";
			Integer dayNum = pregnancyDate.get(2);
			if (dayNum != null && dayNum > 0) {
				ageName += dayNum + "天";
			}
			
			if (ageName.length() > 0)
				ageName = "怀孕" + ageName + "了";
			
			// True on the first day of the pregnancy, when both counts are zero.
			if (weekNum == 0 && dayNum == 0)
				ageName = "恭喜你怀孕了";
			
		} else {
			
			// Born branch: a year, month or day part is added only when it is above 0, so 0 years,
			// 3 months and 0 days give only the month text.
			Integer yearNum = pregnancyDate.get(0);
			if (yearNum != null && yearNum > 0) {
				ageName += yearNum + "岁";
			}
			Integer monthNum = pregnancyDate.get(1);
			if (monthNum != null && monthNum > 0) {
				ageName += monthNum + "个月";
			}
			Integer dayNum = pregnancyDate.get(2);
			if (dayNum != null && dayNum > 0) {
				ageName += dayNum + "天";
			}
			
			if (ageName.length() > 0)
				ageName = "宝宝" + ageName + "了";
			
			// diffYmd always sets all three keys, so unboxing here never meets null.
			if (yearNum == 0 && monthNum == 0 && dayNum == 0) // 正好是出生当天
				ageName = "恭喜宝宝出生了";
		}
		
		return ageName;
	}

	/**
	 * 索引 0、1、2、3 分别代表年、月、日、周
	 */
	public static SparseArray<Integer> getDiffArray(long todayMillis, String birthDate) {
		
		SparseArray<Integer> pregnancyDate = new SparseArray<Integer>();
		Long validBirth = parseValidBirthDate(birthDate);
		// Invalid or too-late dates give callers null.
		if (validBirth.longValue() == 0L) {
			return null;
		}
		
		Calendar birthS = Calendar.getInstance();
        birthS.setTimeInMillis(validBirth);
        Calendar currentS = Calendar.getInstance();
        currentS.setTimeInMillis(todayMillis);
		if (!currentS.before(birthS)) { // 如果现在的时间在预产期之后，返回详细的日期差
	        // Holds keys 0 to 2 only, never key 3; callers use the absence of key 3 to tell born
	        // from pregnant.
	        pregnancyDate = diffYmd(birthS, currentS);
			
		} else { // 预产期还没到
			
			// 预产期倒推 40 周即为孕期起点
			long pregnancyStart = birthS.getTimeInMillis() - 
					40L * 7 * 24 * 3600 * 1000;
			
			if (todayMillis >= pregnancyStart) {
				
				// Whole days since the start, floored by integer division, are split into weeks
				// and spare days: 73 days give week 10 and day 3.
				long zhouDiff = ((todayMillis - pregnancyStart) / (24 * 3600 * 1000)) / 7;
				pregnancyDate.put(3, (int) zhouDiff); // 周数
				
				zhouDiff = ((todayMillis - pregnancyStart) / (24 * 3600 * 1000)) % 7;
				pregnancyDate.put(2, (int) zhouDiff); // 不足一周的天数
			} else {
				return null; // 早于孕期起点
			}	
		}
		
		return pregnancyDate;
	}
	
	/**
	 * Parses only the dashed format, so a dotted date or unparseable text gives false; the dates
	 * are compared as formatted days, so time of day is ignored.
	 */
	public static boolean isToday(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date create = null;
		try {
			create = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		boolean isToday = false;
		if (create != null) {
			String todayStr = sdf.format(new Date());
			String createStr = sdf.format(create);
			isToday = todayStr.equals(createStr);
		} 

		return isToday;
	}
}
