/*
 * Hosts the message tabs: a ViewPager fed by MessageTabsAdapter, with a sliding tab strip bound to
 * it. It relays each page event both to the strip and to the adapter. Analytics page start and end
 * follow resume and pause.
 */
package com.brinemex.peduser.activity.message.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.view.pagertab.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import unnamed.MessageTabsAdapter;
import unnamed.PageChangeListener;

public class MsgViewPageFragment extends BaseFragment implements PageChangeListener {

    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    private MessageTabsAdapter tabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.tab_pager;
    }

    @Override
    protected void initViews(View view) {
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.msg_pager_strip);
        viewPager = (ViewPager) view.findViewById(R.id.msg_view_pager);
        // The adapter is kept across view re-creation, so a rebuilt view reuses it. It is built on
        // the child fragment manager, so the tab fragments are nested inside this fragment.
        if (tabAdapter == null) {
            tabAdapter = new MessageTabsAdapter(getChildFragmentManager(), getActivity(), viewPager);
        }
        // The offscreen page limit comes from the adapter, and controls how many neighbouring
        // pages stay alive.
        viewPager.setOffscreenPageLimit(tabAdapter.getOffscreenPageLimit());
        viewPager.setAdapter(tabAdapter);
        // setOnPageChangeListener keeps a single listener, so the callbacks below must forward
        // every event to the tab strip themselves.
        viewPager.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onClick(View arg0) {}

    @Override
    public void onPageScrollStateChanged(int arg0) {
        tabStrip.onPageScrollStateChanged(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        tabStrip.onPageScrolled(arg0, arg1, arg2);
        // The adapter is told the page index on every scroll callback, not only on selection.
        tabAdapter.notifyPageScrolled(arg0);
    }

    @Override
    public void onPageSelected(int arg0) {
        tabStrip.onPageSelected(arg0);
        // The strip updates first, then the adapter learns which page is now selected.
        tabAdapter.notifyPageSelected(arg0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end is recorded before the session pause, mirroring onResume's order.
        MobclickAgent.onPageEnd("MsgViewPage");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MsgViewPage");
        MobclickAgent.onResume(getActivity());
    }

}
