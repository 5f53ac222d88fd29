/*
 * Shows the splash layout fading from 30% to full opacity over 2.5 seconds, with a
 * SplashAnimationListener attached to the animation. goToNextScreen opens the boot walkthrough
 * unless the shared preference "booted" is true, and otherwise opens MainActivity. In both cases
 * it finishes the splash, so Back does not return to it. Page start and end are reported to Umeng
 * analytics.
 */
package com.brinemex.peduser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.boot.BootActivity;
import com.brinemex.peduser.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import unnamed.SplashAnimationListener;

public class SplashActivity extends Activity {

	public boolean animationEnabled;

	public SplashActivity() {
		animationEnabled = true;
	}

	private void goToNextScreen() {

        SharedPreferences preferences = BaseApplication.getPreferences();

        // A missing key reads as false, so a fresh install goes to BootActivity.
        if (!preferences.getBoolean("booted", false)) {
			Intent bootIntent = new Intent(this, BootActivity.class);
			startActivity(bootIntent);
		} else {
			Intent mainIntent = new Intent(this, MainActivity.class);
			startActivity(mainIntent);
		}
		// Runs after either branch, removing the splash from the back stack.
		finish();
	}


	/**
	 * Static wrapper around the private goToNextScreen, so code outside this class can trigger
	 * navigation for a given splash instance.
	 */
	public static void startNextScreen(SplashActivity splashActivity) {
		splashActivity.goToNextScreen();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = View.inflate(this, R.layout.activity_splash, null);
		setContentView(view);

		// 渐变展示启动屏
		AlphaAnimation aa = new AlphaAnimation(0.3F, 1.0F);
		aa.setDuration(2500L);
		view.startAnimation(aa);

		aa.setAnimationListener(new SplashAnimationListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("splash_screen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("splash_screen");
		MobclickAgent.onResume(this);
	}

}
