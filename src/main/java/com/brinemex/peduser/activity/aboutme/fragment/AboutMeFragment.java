/*
 * Shows the fragment_aboutme layout through BaseFragment, with no view setup and no click handling
 * of its own.
 */
package com.brinemex.peduser.activity.aboutme.fragment;

import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;

public class AboutMeFragment extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_aboutme;
	}

	@Override
	protected void initViews(View view) {
	}

	@Override
	public void onClick(View v) {
	}

}
