/*
 * Shows a disease-group list grouped by department. It builds a Condition of type BYHISDEPT, hands
 * it to a new DisGroupDataFragment and adds that fragment to the body_part container. It reuses
 * the body-part layout.
 */
package com.brinemex.peduser.activity.diagnostic.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseTabFragment;
import com.brinemex.peduser.model.Condition;
import com.brinemex.peduser.model.Condition.CONTYPE;
import com.umeng.analytics.MobclickAgent;

public class DepartmentFragment extends BaseTabFragment {

	private DisGroupDataFragment disGroupFragment;
	private FragmentManager childFragmentManager;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_body_part;
	}
	
	@Override
	protected void initViews(View view) {
		disGroupFragment = new DisGroupDataFragment();
		// A fresh condition carries only the department type. The fragment gets it before the
		// transaction adds it.
		Condition cond = new Condition();
		cond.setType(CONTYPE.BYHISDEPT);
		disGroupFragment.setCondition(cond)
		;
		childFragmentManager = this.getChildFragmentManager();
		FragmentTransaction trans = childFragmentManager.beginTransaction();
		trans.add(R.id.body_part, disGroupFragment);
		trans.commit();
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPause() {
		super.onPause();
		// The page end is logged before the activity pause, mirroring onResume in reverse.
		MobclickAgent.onPageEnd("Department");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Department");
		MobclickAgent.onResume(getActivity());
	}
	
}
