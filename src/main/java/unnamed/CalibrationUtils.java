/*
 * Builds tick positions for a vertical ruler in three layers: major ticks one row apart, minor
 * ticks halfway between them, and sub ticks at tenths that skip the half and whole positions.
 */
package unnamed;

import java.util.ArrayList;

public class CalibrationUtils {

	// 用 DPI 算出一种比例版本的 valueEachHeight
	public static int getRowHeight() {
		// A fixed 60 dp converted to pixels, so one unit step has the same physical height at any
		// density.
		return DensityUtils.dp2px(60);
	}

	// 刻度的计算
	public static ArrayList<Float> buildMinorTicks(float startValue, int min,
			int max, int upValue, float valueEachHeight) {
		ArrayList<Float> array = new ArrayList<Float>();
		// Odd indexes are the half positions: min 0, max 3 and upValue 1 give a count of 6 and
		// ticks at start + 0.5, 1.5 and 2.5 rows.
		int minorCount = (max - min) / upValue * 2;
		float minorDelta = valueEachHeight / 2;
		for (int i = 0; i <= minorCount; i++) {
			if (i % 2 != 0)
				array.add(Float.valueOf(startValue + i* minorDelta));
		}
		return array;
	}
	
	public static ArrayList<Float> buildMajorTicks(int startValue, int min,
			int max, int upValue, float valueEachHeight) {
		ArrayList<Float> array = new ArrayList<Float>();
		int majorCount = (max - min) / upValue;
		for (int i = 0; i <= majorCount; i++) {
			array.add(Float.valueOf(startValue + i * valueEachHeight));
		}
		return array;
	}
	
	public static ArrayList<Float> buildSubTicks(float startValue, int min,
			int max, int upValue, float valueEachHeight) {
		ArrayList<Float> array = new ArrayList<Float>();
		int minorCount = (max - min) / upValue * 10;
		float minorDelta = valueEachHeight / 10;
		for (int i = 0; i <= minorCount; i++) {
			// Multiples of 5 are skipped because they fall on half and whole rows; the same input
			// as above gives 24 sub ticks.
			if (i % 5 != 0)
				array.add(Float.valueOf(startValue + i* minorDelta));
		}
		return array;
	}
	
}
