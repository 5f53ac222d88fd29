/*
 * Hosts the topic tabs in a ViewPager under a sliding tab strip and reports the screen to Umeng
 * analytics while it is visible. The fragment is the pager's page-change listener and forwards
 * each scroll and selection event to both the strip and the pager adapter. Analytics page start
 * and end are paired in onResume and onPause.
 */
package com.brinemex.peduser.activity.topic.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.view.pagertab.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import unnamed.PageChangeListener;
import unnamed.TopicTabPagerAdapter;

/**
 * 主题
 *
 */
public class TopicViewPageFragment extends BaseFragment implements PageChangeListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TopicTabPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_viewpage;
    }

    @Override
    protected void initViews(View view) {
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabStrip);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The adapter is kept across view rebuilds, so a later initViews reuses it rather than
        // making a new one.
        if (pagerAdapter == null) {
            pagerAdapter = new TopicTabPagerAdapter(getChildFragmentManager(), getActivity(), viewPager);
        }
        // The off-screen page limit is taken from the adapter.
        viewPager.setOffscreenPageLimit(pagerAdapter.getOffscreenPageLimit());
        viewPager.setAdapter(pagerAdapter);
        // setOnPageChangeListener holds a single listener, so the strip gets page events only
        // through the forwarding methods below.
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
        pagerAdapter.notifyPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.onPageSelected(position);
        pagerAdapter.notifyPageSelected(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TopicViewPage");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicViewPage");
        MobclickAgent.onResume(getActivity());
    }
}
