/*
 * onInitData maps an int extra to a SimpleBackPage, takes the title from that page and builds the
 * page's class by reflection. It then gives the new fragment the intent's args bundle and puts it
 * into R.id.container. contentFragment is kept so that back presses can reach it later.
 */
package com.brinemex.peduser.activity.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;

/**
 * 简单页面加载Activity 按SimpleBackPage的值加载对应的Fragment
 */
public class SimpleBackActivity extends BaseActivity {

	private Fragment contentFragment;

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		super.onInitData(savedInstanceState);
		// A missing extra gives -1. When the lookup returns null, the activity stops at start-up
		// with IllegalArgumentException.
		SimpleBackPage page = SimpleBackPage.getPageByValue(getIntent().getIntExtra("BUNDLE_KEY_PAGE", -1));
		if (page == null) {
			throw new IllegalArgumentException("can not find page by value");
		}
		setTitleResource(page.getTitle());
		try {
			// The class needs a public no-argument constructor and must be a Fragment; a failed
			// build or a failed cast is rethrown as IllegalArgumentException.
			contentFragment = (Fragment) page.getClz().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("can not create page " + page, e);
		}
		// When the intent carries no args bundle, the fragment gets null arguments.
		contentFragment.setArguments(getIntent().getBundleExtra("BUNDLE_KEY_ARGS"));
		getSupportFragmentManager().beginTransaction().replace(R.id.container, contentFragment).commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_simple_fragment;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBackPressed() {
		// the hosted page may consume the back press
		if (contentFragment instanceof BaseFragment && ((BaseFragment) contentFragment).onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}
}
