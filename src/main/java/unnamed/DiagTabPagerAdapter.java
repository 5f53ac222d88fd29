/*
 * Pager adapter with one fragment per DiagTab value, stored at that tab's index in the inherited
 * fragments array. The constructor reuses a fragment the FragmentManager already holds for the
 * tab's class and otherwise creates one by reflection. Only fragments that are not yet added get
 * the tab's catalog argument. Page titles come from each tab's string resource.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.brinemex.peduser.activity.diagnostic.DiagTab;
import com.brinemex.peduser.base.BaseTabFragment;

import java.util.List;

public class DiagTabPagerAdapter extends BaseFragmentPagerAdapter {

    public DiagTabPagerAdapter(FragmentManager fm, Context cxt,
                               ViewPager viewPager) {
        super(fm, DiagTab.values().length, cxt, viewPager);
        DiagTab[] tabs = DiagTab.values();
        for (int i = 0; i < tabs.length; i++) {
            BaseTabFragment fragment = null;
            List<Fragment> actives = fm.getFragments();
            if (actives != null) {
                for (Fragment f : actives) {
                    // The class must match exactly, so an instance of a subclass is not reused.
                    if (f.getClass() == tabs[i].getClz()) {
                        fragment = (BaseTabFragment) f;
                        break;
                    }
                }
            }
            if (fragment == null) {
                try {
                    // newInstance requires an accessible no-argument constructor on the tab's
                    // class.
                    fragment = (BaseTabFragment) tabs[i].getClz().newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            fragment.setPagerAdapter(this);
            // A fragment that is already added keeps its existing arguments, since setArguments
            // may not be called on an attached fragment.
            if (!fragment.isAdded()) {
                // default catalog argument
                Bundle args = new Bundle();
                args.putInt("BUNDLE_KEY_CATALOG",
                        tabs[i].getCatalog());
                fragment.setArguments(args);
            }
            // The slot comes from getIdx, not from loop order, so the tab's own index sets its
            // page position.
            fragments[tabs[i].getIdx()] = fragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = "";
        // An unknown position gets the BODY title; a zero title resource gives an empty title.
        DiagTab tab = DiagTab.getTabByIdx(position);
        // When getTabByIdx returns null, resId is 0 and the empty title is kept.
        int resId = tab != null ? tab.getTitle() : 0;
        if (resId != 0) {
            title = context.getText(resId);
        }
        return title;
    }


    @Override
    public int getCount() {
        return DiagTab.values().length;
    }

    @Override
    public int getOffscreenPageLimit() {
        return 1;
    }

}
