/*
 * Sets up a ViewPager with a tab strip for the diagnostic tabs. This fragment is the pager's
 * page-change listener, so it passes every page event on to the strip and also sends scroll and
 * select positions to the adapter.
 */
package com.brinemex.peduser.activity.diagnostic.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.view.pagertab.PagerSlidingTabStrip;

import unnamed.DiagTabPagerAdapter;
import unnamed.PageChangeListener;

public class DiagViewPageFragment extends BaseFragment implements PageChangeListener {
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private DiagTabPagerAdapter pagerAdapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tabstrip;
	}
	
	@Override
	protected void initViews(View view){
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		// The adapter is built once and kept if the views are created again. It uses the child
		// fragment manager, so the tab pages are nested under this fragment.
		if(null == pagerAdapter){
			pagerAdapter = new DiagTabPagerAdapter(getChildFragmentManager(), getActivity(), viewPager);
		}
		// The offscreen page limit is taken from the adapter.
		viewPager.setOffscreenPageLimit(pagerAdapter.getOffscreenPageLimit());
		viewPager.setAdapter(pagerAdapter);
		// This fragment registers as the pager's listener and relays each event to the strip.
		viewPager.setOnPageChangeListener(this);
		// The strip is attached last, once the pager already has its adapter.
		tabStrip.setViewPager(viewPager);
	}
	
	@Override
	public void onClick(View v) {}

	// Page events are forwarded to both the tab strip and the adapter
	@Override
	public void onPageScrollStateChanged(int state) {
		tabStrip.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		tabStrip.onPageScrolled(position, offset, offsetPixels);
		// The adapter receives only the position, not the scroll offset.
		pagerAdapter.notifyPageScrolled(position);
	}

	@Override
	public void onPageSelected(int position) {
		tabStrip.onPageSelected(position);
		pagerAdapter.notifyPageSelected(position);
	}

}
