/*
 * Maps each scroll offset onto the record view's min to max range, stores it as the current value
 * and shows it with one decimal place.
 */
package unnamed;

import java.text.DecimalFormat;

class CalibrationProgressListener implements IntChangeListener {
	final CalibrationPreDrawListener outer;
	final int offset;
	CalibrationProgressListener(CalibrationPreDrawListener outer, int offset) {
		this.outer = outer;
		this.offset = offset;
	}

	@Override
	public void onProgressChanged(int currProgress) {
		outer.recordView.currValue = ScaleUtils.offsetToValue(0,
				outer.recordView.min, outer.recordView.max, offset, currProgress);
		outer.labelView.setText(new DecimalFormat("0.0").format(outer.recordView.currValue));
	}
}
