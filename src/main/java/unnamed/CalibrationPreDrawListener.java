/*
 * Sizes the calibration ruler on its first pre-draw and links scrolling to the record value. The
 * ruler is made as tall as the scroll view plus one row per unit step. A
 * CalibrationProgressListener turns scroll offsets into the record view's current value, and a
 * posted CalibrationScrollRunnable scrolls to the current value.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinemex.peduser.activity.recorde.widget.VerticalCalibrationView;
import com.brinemex.peduser.activity.recorde.widget.VerticalEditRecordScrollView;
import com.brinemex.peduser.activity.recorde.widget.VerticalEditRecordView;

public class CalibrationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final VerticalEditRecordView recordView;
	final VerticalEditRecordScrollView scrollView;
	final VerticalCalibrationView calibrationView;
	final TextView labelView;

	public CalibrationPreDrawListener(VerticalEditRecordView recordView, VerticalEditRecordScrollView scrollView,
			VerticalCalibrationView calibrationView, TextView labelView) {
		this.recordView = recordView;
		this.scrollView = scrollView;
		this.calibrationView = calibrationView;
		this.labelView = labelView;
	}

	@Override
	public boolean onPreDraw() {
		// Integer division truncates the step count: min 40, max 100 and unitValue 2 give 30 rows.
		int rulerHeight = (recordView.max - recordView.min) / recordView.unitValue * CalibrationUtils.getRowHeight();
		int containerHeight = scrollView.getHeight() + rulerHeight;
		
		int rulerWidth = calibrationView.getLayoutParams().width;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rulerWidth, containerHeight);
		calibrationView.setLayoutParams(lp);
		
		// Equals rulerHeight, the full distance the scroll view can move.
		final int maxOffset = containerHeight - scrollView.getHeight();
		scrollView.setOnScrollerChangedListener(new CalibrationProgressListener(this, maxOffset));
		
		scrollView.post(new CalibrationScrollRunnable(this, maxOffset));
		// Removing itself makes the sizing run once; returning false skips this frame so the next
		// one draws with the new height.
		calibrationView.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
