package unnamed;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinemex.peduser.activity.recorde.widget.HorizontalCalibrationView;
import com.brinemex.peduser.activity.recorde.widget.HorizontalEditRecordScrollView;
import com.brinemex.peduser.activity.recorde.widget.HorizontalEditRecordView;

import java.text.DecimalFormat;

/**
 * Sizes the horizontal ruler once the scroll view has its width, keeps the record view's value in
 * step with the scroll position (min at offset 0, growing to the right) and scrolls to the start
 * value.
 */
public class RulerPreDrawListener implements ViewTreeObserver.OnPreDrawListener, IntChangeListener, Runnable {

	final HorizontalEditRecordView recordView;
	final HorizontalEditRecordScrollView scrollView;
	final HorizontalCalibrationView calibrationView;
	final TextView labelView;
	private int maxOffset;

	public RulerPreDrawListener(HorizontalEditRecordView recordView, HorizontalEditRecordScrollView scrollView,
			HorizontalCalibrationView calibrationView, TextView labelView) {
		this.recordView = recordView;
		this.scrollView = scrollView;
		this.calibrationView = calibrationView;
		this.labelView = labelView;
	}

	@Override
	public boolean onPreDraw() {
		// Pixel length of the whole range. For example min 40, max 140, unitValue 1 and a 20 px
		// row give 100 * 20 = 2000.
		maxOffset = (int) ((recordView.max - recordView.min) / recordView.unitValue * RulerHelper.getViewUnit());
		// One extra screen width lets both ends of the ruler scroll to the centred marker.
		calibrationView.setLayoutParams(new LinearLayout.LayoutParams(scrollView.getWidth() + maxOffset,
				calibrationView.getLayoutParams().height));
		// Registered only now, once maxOffset is known, so scroll offsets map against the final
		// length.
		scrollView.setOnScrollerChangedListener(this);
		// Posted so the first scroll runs after the enlarged width has been laid out, not against
		// the old width.
		scrollView.post(this);
		// Removed so the sizing runs once. Returning false cancels this frame, which is drawn
		// again with the new size.
		calibrationView.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}

	@Override
	public void onProgressChanged(int currProgress) {
		// Min and max are passed swapped, so offset 0 gives min. With min 40, max 140, maxOffset
		// 2000 and progress 500: 40 + 100 * 500 / 2000 = 65.
		recordView.currValue = ScaleUtils.offsetToValue(0, recordView.max, recordView.min, maxOffset, currProgress);
		// Always one decimal, so 65 shows as "65.0".
		labelView.setText(new DecimalFormat("0.0").format(recordView.currValue));
	}

	@Override
	public void run() {
		// Inverse of onProgressChanged: a value of 65 scrolls to offset 500 in the example above.
		scrollView.scrollTo((int) ScaleUtils.valueToOffset(0, recordView.max, recordView.min, maxOffset,
				recordView.currValue), 0);
	}
}
