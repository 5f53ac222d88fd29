/*
 * Converts dp to pixels with the app's display density, rounding to the nearest pixel for
 * non-negative input.
 */
package unnamed;

import com.brinemex.peduser.base.BaseApplication;

public class DensityUtils {

	public static int dp2px(float dp) {
		final float scale = BaseApplication.getAppResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

}
