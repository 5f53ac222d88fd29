package unnamed;

/**
 * Maps a ruler's scroll offset to its value and back: offset zero shows max and zero + maxOffset
 * shows min. Passing max as min and min as max gives an ascending ruler.
 */
public class ScaleUtils {

	/**
	 * Float division: a maxOffset of 0 yields an infinite or NaN value, not an exception.
	 */
	public static float offsetToValue(int zero, int min, int max, int maxOffset, int progress) {
		return max - (max - min) * (float) (progress - zero) / maxOffset;
	}

	/**
	 * When max equals min, the result is infinite or NaN.
	 */
	public static float valueToOffset(int zero, int min, int max, int maxOffset, float value) {
		return zero + (max - value) * maxOffset / (max - min);
	}
}
