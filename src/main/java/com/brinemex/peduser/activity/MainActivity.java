/*
 * Hosts the main screen as a FragmentTabHost with one tab per MainTab constant, and keeps the
 * header title, the right-hand layout and the indicator selection in step with the chosen tab.
 * onInitData restores login state, builds the tabs and selects tab 0 before it registers the
 * change listener. It then starts the subscribed-groups load for a logged-in user and sets up the
 * SMS, share and update SDKs. The lifecycle methods report page start and end to Umeng analytics.
 * onDestroy unregisters SMS handlers and sends an exit broadcast, and leaving by Back takes two
 * presses within two seconds.
 */
package com.brinemex.peduser.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import unnamed.PageLauncher;
import unnamed.MainTabContentFactory;
import unnamed.SettingsClickListener;
import unnamed.GroupsResponseHandler;

public class MainActivity extends BaseActivity implements
		TabHost.OnTabChangeListener {
	/**
	 * Time in milliseconds of the last back press that only showed the toast; it starts at 0, so
	 * the first press always falls outside the two-second window.
	 */
	private long lastBackPressTime;

	private FragmentTabHost tabHost; 

	/**
	 * Receives the result of the subscribed-groups request made in onInitData for a logged-in
	 * user.
	 */
	AsyncHttpResponseHandler subscribeHandler = new GroupsResponseHandler(this);


	@SuppressLint("NewApi")
	private void setTabTitle(int index) {

		// Maps a tab position to its title; any index outside 0 to 3 falls back to the same title
		// as index 0.
		switch (index) {
		case 0: {
			setTitleResource(R.string.main_tab_blog);
			break;
		}

		case 1: {
			setTitleResource(R.string.main_tab_signs);
			break;
		}

		case 2: {
			setTitleResource(R.string.main_tab_info);
			break;
		}

		case 3: {
			setTitleResource(R.string.main_tab_aboutme);
			break;
		}

		default: {
			setTitleResource(R.string.main_tab_blog);
			break;
		}

		}
	}

	private void addTabs() {
		// Tabs are added in MainTab declaration order, so the indexes used by setTabTitle and
		// onTabChanged are positions in this order.
		MainTab[] tabs = MainTab.values();
		final int start = 0;
		final int count = tabs.length;
		for (int i = start; i < count; i++) {
			MainTab mainTab = tabs[i];
			// The tab tag is the resolved name string, so two constants with the same name would
			// share a tag.
			TabHost.TabSpec tab = tabHost.newTabSpec(getString(mainTab
					.getResName()));
			// Each indicator is a custom view; onTabChanged toggles the selected state of its
			// image and text.
			View indicator = inflateCustomView(R.layout.custom_tab);
			((ImageView) indicator.findViewById(R.id.myTabImageView))
					.setImageResource(mainTab.getResIcon());
			((TextView) indicator.findViewById(R.id.myTabTextView))
					.setText(getString(mainTab.getResName()));
			tab.setIndicator(indicator);
			tab.setContent(new MainTabContentFactory(this));
			// The tab host creates the fragment of getClz() in main_content when the tab is shown,
			// with no arguments bundle.
			tabHost.addTab(tab, mainTab.getClz(), null);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onInitData(Bundle savedInstanceState) {
		super.onInitData(savedInstanceState);
		// Runs first because isLoggedIn and getLoginUid are read later in this method.
		AppContext.getInstance().restoreLoginState();  

		// 获取宿主TabHost
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before addTabs; tab fragments go into the main_content container.
		tabHost.setup(this, getSupportFragmentManager(), R.id.main_content);

		// 在API为11及以上时提供无分割线效果
		if (Build.VERSION.SDK_INT > 10) {
			// The call exists only from API 11, hence the guard and TargetApi.
			tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		}

		addTabs();
		// The listener is attached after this, so onTabChanged does not run for the first
		// selection and the first title comes from getTitleResId.
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(this);

		// Only a logged-in user's subscribed groups are requested, keyed by the restored login
		// uid.
		if (AppContext.getInstance().isLoggedIn()) {
			SocialAPI.loadSubscribeGroups(
					AppContext.getInstance().getLoginUid(), subscribeHandler);
		}

		// SMS SDK event handlers registered from here on are removed in onDestroy.
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

		ShareSDK.initSDK(this);

		// Asks the Umeng update agent to check for a newer app version.
		UmengUpdateAgent.update(this);

	}

	@Override
	protected void onRightLayoutReady(View rightLayout) {
		// The right layout may be null, so the click listener is attached only when it exists.
		if (rightLayout != null) {
			rightLayout
					.setOnClickListener(new SettingsClickListener(MainActivity.this));
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected boolean isActionBarHidden() {
		return true;
	}

	@Override
	protected int getTitleResId() {
		// Matches the title that setTabTitle gives tab 0, the tab selected at start.
		return R.string.main_tab_blog;
	}

	@Override
	public void onBackPressed() {

		// Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
		// exits, but one at 12500 ms shows the toast again and stores the new time.
		if (System.currentTimeMillis() - lastBackPressTime < 2000) {
			super.onBackPressed();
		} else {
			lastBackPressTime = System.currentTimeMillis();
			AppContext.showToast(R.string.double_exit);
		}

	}

	@Override
	protected void onDestroy() {
		// Cleanup runs before super.onDestroy, while the activity is still valid as a context.
		SMSSDK.unregisterAllEventHandler();

		PageLauncher.sendExitBroadcast(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name matches the one in onResume so Umeng can pair start and end.
		MobclickAgent.onPageEnd("MainScreen"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onStop() {
		Log.v("MainScreen", "protected void onStop()");
		super.onStop();
	}

	@Override
	public void onTabChanged(String tabId) {
		// Only the current tab's icon and text are marked selected and every other tab is cleared,
		// so each indicator shows its selected look only for the chosen tab.
		final int size = tabHost.getTabWidget().getTabCount();
		for (int i = 0; i < size; i++) {
			View v = tabHost.getTabWidget().getChildAt(i);
			if (i == tabHost.getCurrentTab()) {
				v.findViewById(R.id.myTabImageView).setSelected(true);
				v.findViewById(R.id.myTabTextView).setSelected(true);
			} else {
				v.findViewById(R.id.myTabImageView).setSelected(false);
				v.findViewById(R.id.myTabTextView).setSelected(false);
			}
		}

		int currentTab = tabHost.getCurrentTab();
		// The right layout, which holds the SettingsClickListener, is visible only on tab 3.
		setRightLayoutVisible(currentTab == 3);
		setTabTitle(currentTab);
		// Rebuilds the options menu for the newly selected tab.
		supportInvalidateOptionsMenu();
	}
}
