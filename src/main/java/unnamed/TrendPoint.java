package unnamed;

/**
 * One row of a trend curve: x, and the lower bound, upper bound and median of the normal range (in
 * values, or in pixels once placed on the chart).
 */
public class TrendPoint {
	/**
	 * Plain fields with no checks; nothing keeps minValue at or below maxValue.
	 */
	public float x;
	public float minValue;
	public float maxValue;
	public float averageValue;
}
