package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.recorde.widget.HorizontalEditRecordView;
import com.brinemex.peduser.activity.recorde.widget.VerticalEditRecordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The record editors' rulers: the value saved is the one under the marker.
 */
@RunWith(RobolectricTestRunner.class)
public class RulerTest {

	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	private static void prepare(Activity activity, View ruler) {
		activity.setContentView(ruler);
		layout(ruler);
		ruler.getViewTreeObserver().dispatchOnPreDraw();
		layout(ruler);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rulersReadTheirValueFromTheScrollPosition() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int rowHeight = CalibrationUtils.getRowHeight();

		// Vertical (height): max at the top, one row per cm.
		VerticalEditRecordView vertical = new VerticalEditRecordView(activity, null);
		vertical.setRuler(40, 140, 1, 76.5f, "cm");
		prepare(activity, vertical);
		assertEquals(76.5f, vertical.getCurrentRuler(), 0.05f);
		View verticalScroll = vertical.findViewById(R.id.cvsv_ruler);
		verticalScroll.scrollTo(0, 50 * rowHeight);
		assertEquals(90f, vertical.getCurrentRuler(), 0.01f);
		verticalScroll.scrollTo(0, 100 * rowHeight);
		assertEquals(40f, vertical.getCurrentRuler(), 0.01f);

		// Horizontal (weight): min at the left, growing to the right.
		HorizontalEditRecordView horizontal = new HorizontalEditRecordView(activity, null);
		horizontal.setRuler(4, 0, 40, 1, 12.3f, "kg");
		prepare(activity, horizontal);
		assertEquals(12.3f, horizontal.getCurrentRuler(), 0.05f);
		View horizontalScroll = horizontal.findViewById(R.id.jz_widget_horizontalscrollosview);
		horizontalScroll.scrollTo(10 * rowHeight, 0);
		assertEquals(10f, horizontal.getCurrentRuler(), 0.01f);
		horizontalScroll.scrollTo(40 * rowHeight, 0);
		assertEquals(40f, horizontal.getCurrentRuler(), 0.01f);
	}
}
