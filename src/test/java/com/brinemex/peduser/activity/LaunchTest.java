/*
 * Drives the app's launch path under Robolectric. Each test builds SplashActivity, runs the main
 * looper past its delay, and follows the intent it started with TestHelper.next. The "booted"
 * preference chooses what follows the splash: with it unset the guide (BootActivity) comes first,
 * and the first test expects the guide to set it. The other tests set it beforehand and go
 * straight to MainActivity. The last two reach SimpleBackActivity, once from the fourth tab's
 * action-bar button and once straight from an intent carrying a page value and an argument bundle.
 */
package com.brinemex.peduser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.boot.BootActivity;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.common.SimpleBackPage;
import com.brinemex.peduser.activity.user.fragment.UserPropertiesFragment;
import com.brinemex.peduser.activity.user.fragment.UserSetingFragment;
import com.brinemex.peduser.base.BaseApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Advances the main looper's clock by 3 seconds so that any work the splash posted within that
	 * time runs, including the start of the next screen that callers then read with
	 * TestHelper.next.
	 */
	private static SplashActivity splash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return splash;
	}

	@Test
	public void firstLaunchShowsTheGuideThenTheMainScreenWithFourTabs() {
		BootActivity boot = TestHelper.next(splash(), BootActivity.class);
		// Tapping the guide's button must both finish the guide and start MainActivity, and next()
		// fails unless the started class matches.
		boot.findViewById(R.id.enterOrSkipButton).performClick();
		assertTrue(boot.isFinishing());
		MainActivity main = TestHelper.next(boot, MainActivity.class);
		FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Robolectric's TabHost keeps the tabs itself: each of the four is looked up by its name
		for (String name : new String[] { "首页", "圈子", "知识", "我的" }) {
			assertNotNull(name, shadowOf(tabHost).getSpecByTag(name));
		}
		// The guide leaves the flag set, so a later launch skips it, as
		// laterLaunchGoesStraightToTheMainScreen expects.
		assertTrue(BaseApplication.getPreferences().getBoolean("booted", false));
	}

	@Test
	public void laterLaunchGoesStraightToTheMainScreen() {
		// Written before the splash is built. Without it the splash starts BootActivity and next()
		// fails its class check.
		BaseApplication.getPreferences().edit().putBoolean("booted", true).commit();
		TestHelper.next(splash(), MainActivity.class);
	}

	@Test
	public void theFourthTabsSettingsButtonOpensTheSettingsPage() {
		BaseApplication.getPreferences().edit().putBoolean("booted", true).commit();
		MainActivity main = TestHelper.next(splash(), MainActivity.class);
		FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Index 3 is the fourth tab. Idling lets the tab switch and its fragment's action-bar
		// setup run before the right-hand button's visibility is read.
		tabHost.setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.ll_actionbar_right).getVisibility());
		main.findViewById(R.id.ll_actionbar_right).performClick();
		SimpleBackActivity settings = TestHelper.next(main, SimpleBackActivity.class);
		assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserSetingFragment);
	}

	@Test
	public void simpleBackActivityOpensThePageByItsValueWithItsArgumentsAndTitle() {
		Bundle args = new Bundle();
		args.putString("user_mobile", "13800000001");
		// The page travels as the enum's value, not as the enum, and the fragment arguments travel
		// as a nested bundle. The test checks that both reach the page's fragment and that the
		// title comes from the matching string resource.
		Intent intent = new Intent().putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.USERINFO.getValue())
				.putExtra("BUNDLE_KEY_ARGS", args);
		SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
		UserPropertiesFragment page = (UserPropertiesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		assertEquals("13800000001", page.getArguments().getString("user_mobile"));
		assertEquals(activity.getString(R.string.USERINFO),
				((TextView) activity.findViewById(R.id.tv_actionbar_title)).getText().toString());
	}
}
