/*
 * Builds the wiki's tabbed pager. initViews shows the loading view and requests the categories
 * with categoryHandler, which is given this fragment. setCategories then either shows the error
 * view or creates a WikiCategoryPagerAdapter, puts it on the pager and binds the tab strip. The
 * fragment is the pager's page listener and passes each scroll, state and selection event on to
 * the tab strip. It also passes scroll and selection events to the pager adapter.
 */
package com.brinemex.peduser.activity.wiki.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.model.WikiCategory;
import com.brinemex.peduser.restapi.remote.WikiAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;
import com.brinemex.peduser.view.pagertab.PagerSlidingTabStrip;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import unnamed.PageChangeListener;
import unnamed.WikiCategoriesResponseHandler;
import unnamed.WikiCategoryRetryListener;
import unnamed.WikiCategoryPagerAdapter;

/**
 * The wiki: one tab of articles per category, "recommended" first.
 */
public class WikiViewPageFragment extends BaseFragment implements PageChangeListener {

	/**
	 * Created once with this fragment and reused on every retry from the error view.
	 */
	public AsyncHttpResponseHandler categoryHandler = new WikiCategoriesResponseHandler(this);

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private EmptyLayout emptyLayout;
	private WikiCategoryPagerAdapter pageAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_wiki_page;
	}

	@Override
	protected void initViews(View view) {
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.wiki_page_tabs);
		viewPager = (ViewPager) view.findViewById(R.id.wiki_page_vp);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		// Tapping the error view runs WikiCategoryRetryListener.
		emptyLayout.setOnLayoutClickListener(new WikiCategoryRetryListener(this));
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		WikiAPI.wikiCategory(categoryHandler);
	}

	/**
	 * Builds the tabs; an empty list (the request failed) shows the error view, whose tap asks
	 * again.
	 */
	public void setCategories(List<WikiCategory> categories) {
		// categories must not be null. An empty list shows the error view and leaves the pager
		// without an adapter.
		if (categories.isEmpty()) {
			emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			return;
		}
		emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		// Each call builds a new adapter from the child fragment manager, so the category pages
		// belong to this fragment.
		pageAdapter = new WikiCategoryPagerAdapter(getChildFragmentManager(), categories, getActivity(), viewPager);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);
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
		// pageAdapter is set before the pager gets its adapter and this listener, so it is
		// non-null whenever this runs.
		pageAdapter.notifyPageScrolled(position);
	}

	@Override
	public void onPageSelected(int position) {
		tabStrip.onPageSelected(position);
		pageAdapter.notifyPageSelected(position);
	}
}
