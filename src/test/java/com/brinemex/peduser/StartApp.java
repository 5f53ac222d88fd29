/*
 * Drives the app as a single Robolectric test. The splash, boot and main activities are reached in
 * order, each taken by TestHelper.next from the one before. shot renders the window's decor view
 * into a PNG after draining the main looper. The order matters because each step uses views of the
 * activity the previous step produced.
 */
package com.brinemex.peduser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.MainTab;
import com.brinemex.peduser.activity.SplashActivity;
import com.brinemex.peduser.activity.boot.BootActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host, Robolectric, against the server stand-in. It launches
 * SplashActivity as the launcher intent does, follows the app to its main screen and writes a
 * screenshot of each screen it reaches to target/screens/. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestHelper.server();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		shot(splash, "1-splash");
		// Advances the paused main looper's clock three seconds, running work the splash posted
		// with a delay up to then, before BootActivity is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		BootActivity boot = TestHelper.next(splash, BootActivity.class);
		shot(boot, "2-boot");
		boot.findViewById(R.id.enterOrSkipButton).performClick();
		MainActivity main = TestHelper.next(boot, MainActivity.class);
		FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		for (int i = 0; i < MainTab.values().length; i++) {
			tabHost.setCurrentTab(i);
			// Waits two seconds of wall-clock time per tab; the deadline is an effectively final
			// local so the lambda can capture it.
			long until = System.currentTimeMillis() + 2000;
			TestHelper.waitFor(() -> System.currentTimeMillis() > until);
			shot(main, "3-main-tab" + i);
		}
		System.out.println("screens written to " + new File("target/screens").getAbsolutePath());
	}

	private static void shot(Activity activity, String name) throws Exception {
		// Runs pending main-looper tasks first so the picture includes layout and posted updates.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// Sized from the decor view, so the view must already be laid out; a zero width or height
		// makes createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		new File("target/screens").mkdirs();
		// try-with-resources closes the stream even if compress throws; a file of the same name is
		// overwritten.
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
