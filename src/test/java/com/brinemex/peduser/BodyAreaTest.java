package com.brinemex.peduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.brinemex.peduser.model.HotArea;
import com.brinemex.peduser.view.HotClickView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HotAreaParser;

/** The body pictures' area files and a tap on the picture (job: diagnosis by body picture). */
@RunWith(RobolectricTestRunner.class)
public class BodyAreaTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void areaFilesNameTheBodyParts() throws Exception {
		for (String name : new String[] {"boy.xml", "girl.xml"}) {
			InputStream in = context.getAssets().open(name);
			HotArea root = HotAreaParser.getInstance(context).parseAreaStream(in);
			in.close();
			List<String> ids = new ArrayList<String>();
			for (HotArea area : root.getAreas()) {
				assertTrue(name + " " + area.getCode(), area.getPts().length >= 6);
				ids.add(area.getDesc());
			}
			assertEquals(name, Arrays.asList("01", "02", "03", "04", "04", "05"), ids);
		}
		HotArea broken = HotAreaParser.getInstance(context).parseAreaStream(
				new ByteArrayInputStream("<Area><Area Desc=".getBytes("UTF-8")));
		assertTrue(broken.getAreas().isEmpty());
	}

	@Test
	public void tapReportsTheAreaUnderIt() throws Exception {
		final List<HotArea> hits = new ArrayList<HotArea>();
		HotClickView view = new HotClickView(context, null);
		view.measure(0, 0);
		view.layout(0, 0, 200, 400);
		InputStream xml = context.getAssets().open("boy.xml");
		InputStream png = context.getAssets().open("boy.png");
		view.setImageBitmap(xml, png, (short) 3);
		xml.close();
		png.close();
		view.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				hits.add((HotArea) msg.obj);
			}
		}, 1);

		tap(view, 100, 50, 100, 50);
		tap(view, 100, 300, 100, 300);
		tap(view, 5, 5, 5, 5);
		assertEquals(2, hits.size());
		assertEquals("01", hits.get(0).getDesc());
		assertEquals("05", hits.get(1).getDesc());
		assertTrue(view.isClickOpt());

		tap(view, 100, 50, 180, 150);
		assertFalse(view.isClickOpt());
		assertEquals(2, hits.size());
	}

	private static void tap(HotClickView view, float x, float y, float upX, float upY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		if (upX != x || upY != y) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, upX, upY, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, upX, upY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
