/*
 * Hosts the favorites pages in a ViewPager with a sliding tab strip. initViews builds the pager
 * adapter only once, sets the offscreen limit and adapter, registers this fragment as the page
 * listener, and then binds the strip. Each scroll and selection event is then passed on to both
 * the strip and the adapter by the callbacks below.
 */
package com.brinemex.peduser.activity.favorites.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.view.pagertab.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import unnamed.FavoritesPagerAdapter;
import unnamed.PageChangeListener;

public class FavoritesViewPageFragment extends BaseFragment implements PageChangeListener {
	
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private FavoritesPagerAdapter pageAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_favorites_page;
	}

	@Override
	protected void initViews(View view) {
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.favorites_home_page_tabs);
		viewPager = (ViewPager) view.findViewById(R.id.favorites_home_page_vp);

		// Built only on the first initViews; later calls reuse the existing adapter.
		if (pageAdapter == null) {
			pageAdapter = new FavoritesPagerAdapter(getChildFragmentManager(), getActivity(), viewPager);
		}
		// The number of offscreen pages kept alive is the one the adapter gives.
		viewPager.setOffscreenPageLimit(pageAdapter.getOffscreenPageLimit());
		viewPager.setAdapter(pageAdapter);
		// With this fragment as the listener, the forwarding below is how the strip and the
		// adapter learn of page changes.
		viewPager.setOnPageChangeListener(this);

		// Bound last, once the pager already has its adapter.
		tabStrip.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		tabStrip.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// The adapter is told after the strip, with the same position.
		pageAdapter.notifyPageScrolled(position);
	}

	@Override
	public void onPageSelected(int position) {
		tabStrip.onPageSelected(position);
		// Selection follows the same order: the strip first, then the adapter.
		pageAdapter.notifyPageSelected(position);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking starts here and is closed by the matching calls in onPause.
		MobclickAgent.onPageStart("FavoritesViewPage");
		MobclickAgent.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FavoritesViewPage");
		MobclickAgent.onPause(getActivity());
	}

}
