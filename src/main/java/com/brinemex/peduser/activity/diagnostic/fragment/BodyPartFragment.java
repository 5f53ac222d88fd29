/*
 * Hosts two child pages in one container, the body picture and a disease-group list, and switches
 * between them. Both pages get this fragment's handler as their message target, the picture with
 * code 0 and the list with code 1. showPage hides every page and shows the chosen one. The handler
 * holds this fragment, and getChildFragments exposes the page array.
 */
package com.brinemex.peduser.activity.diagnostic.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseTabFragment;
import com.umeng.analytics.MobclickAgent;

import unnamed.BodyPartHandler;

public class BodyPartFragment extends BaseTabFragment {

	/**
	 * Index 0 is the body picture and index 1 is the disease-group list. Both stay null until
	 * initViews runs.
	 */
	private Fragment[] pages = new Fragment[2];
	private FragmentManager childFragmentManager;
	private Handler handler = new BodyPartHandler(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_body_part;
	}

	// Hides all pages and shows the one at the given index
	public void showPage(int pagerIdx){
		// Indexes outside 0..1 and pages not yet created are ignored, so showPage(2) does nothing.
		if(pagerIdx >= 0 && pagerIdx < pages.length){
			if(null != pages[pagerIdx]){
				FragmentTransaction trans = childFragmentManager.beginTransaction();
				// Every page is hidden first, including the target, which is then shown, so after
				// the commit only the target is visible.
				for(Fragment frag : pages){
					trans.hide(frag);
				}
				// A page is added only if it is not already attached, so it is never added twice.
				if(!pages[pagerIdx].isAdded()){
					trans.add(R.id.body_part, pages[pagerIdx]);
				}
				trans.show(pages[pagerIdx]);
				trans.commit();
			}
		}
	}
		
	@Override
	protected void initViews(View view) {
		pages[0] = new BodyAvatarFragment();
		pages[1] = new DisGroupDataFragment();
		((BodyAvatarFragment) pages[0]).setMessageTarget(handler, 0);
		((DisGroupDataFragment) pages[1]).setMessageTarget(handler, 1);
		childFragmentManager = this.getChildFragmentManager();
		FragmentTransaction trans = childFragmentManager.beginTransaction();
		// Both pages are added up front with the list hidden, so the picture shows first.
		trans.add(R.id.body_part, pages[0]);
		trans.add(R.id.body_part, pages[1]);
		trans.hide(pages[1]);
		trans.commit();
	}

	public static Fragment[] getChildFragments(BodyPartFragment f) {
		return f.pages;
	}

	@Override
	public void onClick(View v) {}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BodyPart");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BodyPart");
		MobclickAgent.onResume(getActivity());
	}
	
}
