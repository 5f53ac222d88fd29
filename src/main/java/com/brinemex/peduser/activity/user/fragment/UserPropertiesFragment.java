/*
 * Shows the user properties layout only; initViews binds nothing and onClick ignores every click.
 */
package com.brinemex.peduser.activity.user.fragment;

import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;

public class UserPropertiesFragment extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.user_info_properties;
	}

	@Override
	protected void initViews(View rootView) {
		
	}

	@Override
	public void onClick(View v) {
		
	}
}
