/*
 * Scrolls the ruler to the offset that matches the record view's current value. It is posted to
 * the scroll view's queue, so it runs after the pre-draw pass that resized the ruler.
 */
package unnamed;

class CalibrationScrollRunnable implements Runnable {
	final CalibrationPreDrawListener outer;
	final int offset;
	CalibrationScrollRunnable(CalibrationPreDrawListener outer, int offset) {
		this.outer = outer;
		this.offset = offset;
	}

	@Override
	public void run() {
		// 初始化显示位置
		int defaultDisplayOffset = (int) ScaleUtils.valueToOffset(0, outer.recordView.min,
				outer.recordView.max, offset, outer.recordView.currValue);
		outer.scrollView.scrollTo(0, defaultDisplayOffset);
	}
}
