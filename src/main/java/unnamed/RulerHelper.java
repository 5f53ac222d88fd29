package unnamed;

import java.util.ArrayList;

/**
 * Tick positions of the horizontal ruler, one major tick per unit value, laid out like
 * CalibrationUtils' vertical ones.
 */
public class RulerHelper {

	/**
	 * One unit value spans one row height in pixels, the same step the vertical ruler uses.
	 */
	public static float getViewUnit() {
		return CalibrationUtils.getRowHeight();
	}

	/**
	 * Min here means the finest ticks, built by buildSubTicks.
	 */
	public static ArrayList<Float> buildMinCalibrations(int startPosition, int min, int max, int unitvalue,
			float viewUnit) {
		return CalibrationUtils.buildSubTicks(startPosition, min, max, unitvalue, viewUnit);
	}

	/**
	 * Middle ticks come from buildMinorTicks.
	 */
	public static ArrayList<Float> buildMiddleCalibrations(int startPosition, int min, int max, int unitvalue,
			float viewUnit) {
		return CalibrationUtils.buildMinorTicks(startPosition, min, max, unitvalue, viewUnit);
	}

	/**
	 * Max ticks are the major ones, one per unit value.
	 */
	public static ArrayList<Float> buildMaxCalibrations(int startPosition, int min, int max, int unitvalue,
			float viewUnit) {
		return CalibrationUtils.buildMajorTicks(startPosition, min, max, unitvalue, viewUnit);
	}
}
