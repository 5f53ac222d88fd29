/*
 * Drives a swipeable page banner through Robolectric. The test builds an activity with a 400×200
 * ViewFlow above a 200×20 CircleFlowIndicator and gives the flow five text pages, starting on page
 * 3. It then replays touch gestures and advances the main looper's clock. After each step it
 * checks the selected page, the indicator's active dot and the positions passed to the switch
 * listener. The helpers read the indicator's drawing (activeDot), dispatch one touch event (touch)
 * and let running scrolls finish (settle).
 */
package com.brinemex.peduser.view.viewflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.SwitchListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewFlowTest {

	/** Records where the indicator draws its active dot, relative to its inactive dots. */
	static class DotCanvas extends Canvas {
		/**
		 * The x of every circle drawn, in drawing order.
		 */
		final List<Float> dots = new ArrayList<Float>();
		/**
		 * Keeps the x of the last circle drawn, so activeDot can find it among the first dots.
		 */
		float active;

		DotCanvas() {
			// Backed by a bitmap the size of the indicator's layout params.
			super(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			dots.add(cx);
			active = cx;
		}
	}

	private int activeDot(CircleFlowIndicator indicator, int pages) {
		DotCanvas canvas = new DotCanvas();
		indicator.draw(canvas);
		// Matches the last circle's x against the first pages circles. For dots at [a0..a4]
		// followed by a circle at a3, it returns 3. If no x matches, indexOf gives -1.
		return canvas.dots.subList(0, pages).indexOf(canvas.active);
	}

	private void settle(ViewFlow flow) {
		// Advances the looper clock by 2 s, then calls computeScroll twice by hand and runs
		// whatever is still posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		flow.computeScroll();
		flow.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(ViewFlow flow, long down, int action, float x) {
		// All events of one gesture share the same down time. y stays at 50, inside the flow's 200
		// px height.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 50, 0);
		flow.dispatchTouchEvent(e);
		e.recycle();
		// Each event moves the clock 20 ms, so the gesture's speed follows from its x steps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	@Test
	public void swipeAndAutoScrollSwitchPagesAndMoveTheIndicator() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		ViewFlow flow = new ViewFlow(activity, null);
		CircleFlowIndicator indicator = new CircleFlowIndicator(activity, null);
		root.addView(flow, new LinearLayout.LayoutParams(400, 200));
		root.addView(indicator, new LinearLayout.LayoutParams(200, 20));
		activity.setContentView(root);

		final List<Integer> switched = new ArrayList<Integer>();
		flow.setFlowIndicator(indicator);
		flow.setOnViewSwitchListener(new SwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				switched.add(position);
			}
		});
		String[] pages = {"p0", "p1", "p2", "p3", "p4"};
		// The second argument makes page 3 the first one shown.
		flow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, pages), 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, flow.getSelectedItemPosition());
		assertEquals(3, activeDot(indicator, 5));

		// A fling to the left shows the next page.
		long down = SystemClock.uptimeMillis();
		// Moves 300 px to the left in about 60 ms, which makes a fast drag.
		touch(flow, down, MotionEvent.ACTION_DOWN, 350);
		touch(flow, down, MotionEvent.ACTION_MOVE, 250);
		touch(flow, down, MotionEvent.ACTION_MOVE, 100);
		touch(flow, down, MotionEvent.ACTION_UP, 50);
		settle(flow);
		assertEquals(4, flow.getSelectedItemPosition());
		assertEquals("p4", ((android.widget.TextView) flow.getSelectedView()).getText().toString());
		assertEquals(4, activeDot(indicator, 5));

		// A short drag to the right falls back to the same page.
		down = SystemClock.uptimeMillis();
		touch(flow, down, MotionEvent.ACTION_DOWN, 100);
		// The 300 ms pauses make the 40 px rightward drag slow, far under half the 400 px width,
		// so the flow stays on page 4.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		touch(flow, down, MotionEvent.ACTION_MOVE, 140);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		touch(flow, down, MotionEvent.ACTION_UP, 140);
		settle(flow);
		assertEquals(4, flow.getSelectedItemPosition());

		// Left alone, the banner goes on by itself and wraps from the last page to the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		settle(flow);
		assertEquals(0, flow.getSelectedItemPosition());
		assertEquals(0, activeDot(indicator, 5));
		assertEquals(Integer.valueOf(0), switched.get(switched.size() - 1));
		// The second recorded switch is the swipe to page 4, so exactly one switch was reported
		// before it.
		assertEquals(4, (int) switched.get(1));
	}
}
