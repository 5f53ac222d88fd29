package com.brinemex.peduser.view.pagertab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab strip that listens to its ViewPager itself and passes every page event on to the listener
 * its owner sets, for owners that set no pager listener of their own.
 */
public class PagerSlidingTabStripX extends PagerSlidingTabStrip implements ViewPager.OnPageChangeListener {

	private ViewPager.OnPageChangeListener delegate;

	public PagerSlidingTabStripX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewPager(ViewPager pager) {
		super.setViewPager(pager);
		// This replaces any listener already set on the pager. Owners pass theirs to
		// setOnPageChangeListener here instead.
		pager.setOnPageChangeListener(this);
	}

	/**
	 * The listener may be set before or after setViewPager; null stops the forwarding.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegate = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The strip is updated first, so the delegate already sees the new tab state.
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		if (delegate != null)
			delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		super.onPageScrollStateChanged(state);
		if (delegate != null)
			delegate.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		if (delegate != null)
			delegate.onPageSelected(position);
	}
}
