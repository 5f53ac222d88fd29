/*
 * Supplies one fragment per TopicTab value to a ViewPager. For each tab the constructor reuses a
 * fragment of that class that the FragmentManager already holds, or otherwise creates one by
 * reflection. It then links the fragment back to this adapter, gives a fragment not yet added the
 * tab's catalog argument, and stores it in the inherited fragments array at the tab's index.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.brinemex.peduser.activity.topic.TopicTab;
import com.brinemex.peduser.base.BaseTabFragment;

import java.util.List;

public class TopicTabPagerAdapter extends BaseFragmentPagerAdapter {

    public TopicTabPagerAdapter(
    		FragmentManager fragmentManager, Context c, ViewPager vpPager) {
        // Passes the application context rather than the caller's; getPageTitle reads titles
        // through the inherited context.
        super(fragmentManager, TopicTab.values().length, c.getApplicationContext(), vpPager);
        
        TopicTab[] tabs = TopicTab.values();
        for (int i = 0; i < tabs.length; i++) {
            BaseTabFragment fragment = null;
            List<Fragment> hasFragments = fragmentManager.getFragments();
            
            if (hasFragments != null) {
	            for (Fragment exist : hasFragments) {
	            	// Needs an exact class match, so a subclass is not reused; the first match
	            	// wins.
	            	if (exist.getClass() == tabs[i].getClz()) {
	            		fragment = (BaseTabFragment) exist;
	            		break;
	            	}
	            }
            }
            
            if (fragment == null) {
                try {
					// Created through the class's no-argument constructor.
					fragment = (BaseTabFragment) tabs[i].getClz().newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
            }
            fragment.setPagerAdapter(this);
            if (!fragment.isAdded()) { // 已加入的 fragment 不能再设置参数
            	Bundle args = new Bundle();
	            args.putInt("BUNDLE_KEY_CATALOG", tabs[i].getCatalog());
	            fragment.setArguments(args);
            }
            
            // Stored by getIdx rather than loop order, so each slot matches the position
            // getPageTitle looks up.
            fragments[tabs[i].getIdx()] = fragment;
        }
    }

    @Override
    public int getCount() {
        return TopicTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TopicTab tab = TopicTab.getTabByIdx(position);
        // An unknown position or a title of 0 gives an empty title.
        return tab != null && tab.getTitle() != 0 ? context.getText(tab.getTitle()) : "";
    }

    @Override
    public int getOffscreenPageLimit() {
        return 1;
    }
}
