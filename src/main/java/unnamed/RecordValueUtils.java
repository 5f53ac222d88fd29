package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Record values, units, evaluation and the growth reference of the trend charts. Types: 0/1 height
 * boy/girl, 2/3 head circumference boy/girl, 4/5 weight boy/girl, 6 mother's weight. Values are
 * stored as whole tenths (mm, 0.1 kg) and shown in cm/kg.
 */
public class RecordValueUtils {

	/**
	 * Results of evaluate; NONE means no reference applies to the type or age.
	 */
	public static final int EVALUATION_NONE = -1;
	public static final int EVALUATION_LOW = 0;
	public static final int EVALUATION_NORMAL = 1;
	public static final int EVALUATION_HIGH = 2;

	/**
	 * Growth reference for children under 7 (中国卫生部妇幼保健与社区卫生司, 2009): per row the age
	 * in months, then -2SD, median and +2SD.
	 */
	private static final float[][] HEIGHT_BOY = {
		{0, 46.9f, 50.4f, 54.0f}, {1, 50.7f, 54.8f, 58.9f}, {2, 54.6f, 58.7f, 62.9f},
		{3, 57.7f, 62.0f, 66.4f}, {4, 60.3f, 64.6f, 69.1f}, {5, 62.4f, 66.7f, 71.1f},
		{6, 64.0f, 68.4f, 73.0f}, {8, 66.6f, 71.2f, 76.0f}, {10, 69.1f, 74.0f, 78.9f},
		{12, 71.5f, 76.5f, 81.8f}, {15, 74.4f, 79.8f, 85.4f}, {18, 76.9f, 82.7f, 88.7f},
		{21, 79.5f, 85.6f, 92.0f}, {24, 82.1f, 88.5f, 95.1f}, {30, 86.0f, 93.3f, 100.5f},
		{36, 89.3f, 96.8f, 104.4f}, {42, 92.9f, 100.6f, 108.4f}, {48, 96.3f, 104.1f, 112.0f},
		{54, 99.5f, 107.7f, 116.0f}, {60, 102.8f, 111.3f, 119.9f}, {66, 105.9f, 114.7f, 123.6f},
		{72, 108.6f, 117.7f, 126.9f}, {78, 111.2f, 120.7f, 130.3f}, {84, 114.0f, 124.0f, 134.0f}};
	/**
	 * In every table the rows must stay sorted by month, the first column, for the search in
	 * getReferenceRange.
	 */
	private static final float[][] HEIGHT_GIRL = {
		{0, 46.4f, 49.7f, 53.0f}, {1, 49.8f, 53.7f, 57.8f}, {2, 53.2f, 57.4f, 61.8f},
		{3, 56.3f, 60.6f, 65.1f}, {4, 58.8f, 63.1f, 67.7f}, {5, 60.8f, 65.2f, 69.8f},
		{6, 62.3f, 66.8f, 71.5f}, {8, 65.0f, 69.7f, 74.6f}, {10, 67.2f, 72.1f, 77.2f},
		{12, 70.0f, 75.0f, 80.2f}, {15, 73.2f, 78.5f, 84.0f}, {18, 76.0f, 81.5f, 87.1f},
		{21, 78.5f, 84.4f, 90.5f}, {24, 80.9f, 87.2f, 93.7f}, {30, 85.2f, 92.1f, 99.1f},
		{36, 88.2f, 95.6f, 103.1f}, {42, 91.9f, 99.4f, 107.0f}, {48, 95.4f, 103.1f, 111.0f},
		{54, 98.7f, 106.7f, 114.8f}, {60, 101.8f, 110.2f, 118.6f}, {66, 104.9f, 113.5f, 122.3f},
		{72, 107.6f, 116.6f, 125.8f}, {78, 110.1f, 119.4f, 128.9f}, {84, 112.9f, 122.5f, 132.3f}};
	private static final float[][] WEIGHT_BOY = {
		{0, 2.58f, 3.32f, 4.18f}, {1, 3.52f, 4.51f, 5.67f}, {2, 4.47f, 5.68f, 7.14f},
		{3, 5.29f, 6.70f, 8.40f}, {4, 5.91f, 7.45f, 9.32f}, {5, 6.36f, 8.00f, 10.00f},
		{6, 6.70f, 8.41f, 10.50f}, {8, 7.23f, 9.05f, 11.29f}, {10, 7.67f, 9.58f, 11.95f},
		{12, 8.06f, 10.05f, 12.54f}, {15, 8.57f, 10.68f, 13.32f}, {18, 9.07f, 11.29f, 14.09f},
		{21, 9.59f, 11.93f, 14.90f}, {24, 10.09f, 12.54f, 15.67f}, {30, 10.97f, 13.64f, 17.11f},
		{36, 11.79f, 14.65f, 18.42f}, {42, 12.57f, 15.63f, 19.70f}, {48, 13.35f, 16.64f, 21.01f},
		{54, 14.18f, 17.75f, 22.54f}, {60, 15.06f, 18.98f, 24.38f}, {66, 15.87f, 20.18f, 26.24f},
		{72, 16.56f, 21.26f, 28.01f}, {78, 17.27f, 22.45f, 30.09f}, {84, 18.26f, 24.06f, 32.90f}};
	private static final float[][] WEIGHT_GIRL = {
		{0, 2.54f, 3.21f, 4.10f}, {1, 3.33f, 4.20f, 5.35f}, {2, 4.15f, 5.21f, 6.60f},
		{3, 4.90f, 6.13f, 7.73f}, {4, 5.48f, 6.83f, 8.59f}, {5, 5.92f, 7.36f, 9.23f},
		{6, 6.26f, 7.77f, 9.73f}, {8, 6.79f, 8.41f, 10.51f}, {10, 7.23f, 8.94f, 11.16f},
		{12, 7.61f, 9.40f, 11.73f}, {15, 8.12f, 10.02f, 12.50f}, {18, 8.63f, 10.65f, 13.29f},
		{21, 9.15f, 11.30f, 14.12f}, {24, 9.64f, 11.92f, 14.92f}, {30, 10.54f, 13.05f, 16.40f},
		{36, 11.36f, 14.13f, 17.89f}, {42, 12.11f, 15.16f, 19.30f}, {48, 12.84f, 16.17f, 20.75f},
		{54, 13.57f, 17.22f, 22.26f}, {60, 14.28f, 18.26f, 23.85f}, {66, 14.98f, 19.33f, 25.51f},
		{72, 15.64f, 20.37f, 27.20f}, {78, 16.30f, 21.44f, 28.98f}, {84, 17.10f, 22.64f, 31.00f}};

	/** Reference data is given up to this age in months. */
	private static final float MAX_REFERENCE_MONTH = 81;

	public static float round(float value, int digits) {
		// Example: round(76.46f, 1) scales to 764.6, which rounds to 765, giving 76.5.
		float scale = (float) Math.pow(10, digits);
		return Math.round(value * scale) / scale;
	}

	/**
	 * Every type is stored in tenths: 765 shows as 76.5 cm or 76.5 kg.
	 */
	public static float toDisplayValue(float stored, int type) {
		return stored / 10f;
	}

	public static float toStoredValue(float display, int type) {
		return display * 10f;
	}

	public static String getUnit(int type) {
		// Types 0 to 3 are lengths; 4, 5, 6 and any other number show kg.
		return type == 0 || type == 1 || type == 2 || type == 3 ? "cm" : "kg";
	}

	/**
	 * The server's record type: the measure without the sex (0 height, 1 head, 2 weight, 3 mother),
	 * so a baby's records stay when its sex is edited.
	 */
	public static int getRecordType(int type) {
		// Example: 4 and 5 both give 2, so boy and girl weight share one record type.
		return type / 2;
	}

	private static float[][] getTable(int type) {
		// Head circumference (2, 3) and the mother's weight (6) have no table, so they get no
		// reference.
		switch (type) {
		case 0:
			return HEIGHT_BOY;
		case 1:
			return HEIGHT_GIRL;
		case 4:
			return WEIGHT_BOY;
		case 5:
			return WEIGHT_GIRL;
		}
		return null;
	}

	/**
	 * Reference rows of the chart (x = month, display units); empty for types without data.
	 */
	public static List<TrendPoint> getStandardPoints(int type) {
		// A new list on each call, with all 24 rows, months 82 to 84 included.
		List<TrendPoint> points = new ArrayList<TrendPoint>();
		float[][] table = getTable(type);
		if (table != null) {
			for (float[] row : table) {
				TrendPoint point = new TrendPoint();
				point.x = row[0];
				point.minValue = row[1];
				point.averageValue = row[2];
				point.maxValue = row[3];
				points.add(point);
			}
		}
		return points;
	}

	/**
	 * Normal range and median at the baby's age today, to one decimal; null without a valid
	 * birthday, before birth, past 81 months or for a type without data.
	 */
	public static TrendPoint getReferenceRange(int type, long todayMillis, String birthDay) {
		float[][] table = getTable(type);
		// Read as the age in months; the check below treats a negative value as no valid age.
		float month = PregnancyDateUtils.getGestationWeeksChecked(todayMillis, true, birthDay);
		if (table == null || month < 0 || month > MAX_REFERENCE_MONTH) {
			return null;
		}

		int i = 1;
		// Stops at the first row at or above the age and never goes past the last row, so start
		// and end bracket it. At month 0, i stays 1 and rate is 0.
		while (i < table.length - 1 && table[i][0] < month) {
			i++;
		}
		float[] start = table[i - 1];
		float[] end = table[i];
		// The rate uses the rows' own months, so uneven gaps (6, 8, 12, 15...) are handled.
		// Example: HEIGHT_BOY at 7 months uses rows 6 and 8 with rate 0.5, so min is 64.0 + 0.5 *
		// 2.6 = 65.3.
		float rate = (month - start[0]) / (end[0] - start[0]);

		TrendPoint range = new TrendPoint();
		range.x = month;
		range.minValue = round(start[1] + rate * (end[1] - start[1]), 1);
		range.averageValue = round(start[2] + rate * (end[2] - start[2]), 1);
		range.maxValue = round(start[3] + rate * (end[3] - start[3]), 1);
		return range;
	}

	/**
	 * Compares a shown value with the normal range at today's age; base is not used for the baby
	 * types.
	 */
	public static int evaluate(int type, long todayMillis, float value, float base, String birthDay) {
		TrendPoint range = getReferenceRange(type, todayMillis, birthDay);
		if (range == null) {
			return EVALUATION_NONE;
		}
		// value must be in display units (cm/kg) like the table. The bounds are inclusive: a value
		// equal to minValue or maxValue is normal.
		if (value < range.minValue) {
			return EVALUATION_LOW;
		}
		return value > range.maxValue ? EVALUATION_HIGH : EVALUATION_NORMAL;
	}

	/**
	 * "" when there is no evaluation.
	 */
	public static String getEvaluationText(int type, int evaluation) {
		// Types 0 to 3 get length wording; head types never reach here with a result, since they
		// have no table.
		boolean height = type == 0 || type == 1 || type == 2 || type == 3;
		switch (evaluation) {
		case EVALUATION_LOW:
			return height ? "偏矮" : "偏轻";
		case EVALUATION_NORMAL:
			return "正常";
		case EVALUATION_HIGH:
			return height ? "偏高" : "偏重";
		}
		// Also returned for EVALUATION_NONE and for any unknown code.
		return "";
	}
}
