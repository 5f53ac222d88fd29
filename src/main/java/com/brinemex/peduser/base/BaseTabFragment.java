package com.brinemex.peduser.base;

import unnamed.BaseFragmentPagerAdapter;

/**
 * A page of a tabbed pager; the pager adapter that holds it hands itself in when it builds the page.
 */
public abstract class BaseTabFragment extends BaseFragment {

	protected BaseFragmentPagerAdapter pagerAdapter;

	public void setPagerAdapter(BaseFragmentPagerAdapter adapter) {
		// Set by the pager adapter when it builds the page; it stays null for a page built any
		// other way.
		this.pagerAdapter = adapter;
	}

	/**
	 * Called when the pager leaves this page for another; a page closes here what it left open.
	 */
	public void onPageUnSelected() {
	}
}
