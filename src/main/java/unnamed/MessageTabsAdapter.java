/*
 * Builds one fragment per message tab for a view pager. Any fragment of a tab's class that the
 * fragment manager already holds is reused, and the rest are created reflectively. Each fragment
 * is linked back to this adapter and stored in the inherited fragments array at its tab's index,
 * so the tab enum defines both the page count and the page order.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.brinemex.peduser.activity.message.MessageTab;
import com.brinemex.peduser.base.BaseTabFragment;

import java.util.List;

public class MessageTabsAdapter extends BaseFragmentPagerAdapter {

    public MessageTabsAdapter(FragmentManager access, Context context, ViewPager pager) {
        super(access, MessageTab.values().length, context, pager);

        MessageTab[] tabs = MessageTab.values();
        for (int index = 0; index < tabs.length; index++) {
            Fragment fragment = null;
            // The manager can still hold fragments after the activity is recreated, so matching by
            // exact class lets those be reused instead of duplicated; the first match wins.
            List<Fragment> fragments = access.getFragments();
            if (fragments != null) {
                for (Fragment frag : fragments) {
                    if (frag.getClass() == tabs[index].getClz()) {
                        fragment = frag;
                        break;
                    }
                }
            }
            BaseTabFragment btf = (BaseTabFragment) fragment;

            if (btf == null) {
                //判断有没有Fragment缓存，有就不需要创建了，没有就创建
                try {
                    // newInstance needs a public no-argument constructor on the tab's class.
                    btf = (BaseTabFragment) tabs[index].getClz().newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            //给Fragment关联一个适配器
            btf.setPagerAdapter(this);

            // Only a fragment not yet added gets a new bundle carrying its tab's catalog; an
            // attached fragment keeps the arguments it already has.
            if (!btf.isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_CATALOG", tabs[index].getCatalog());
                btf.setArguments(bundle);
            }
            this.fragments[tabs[index].getIdx()] = btf;
        }
    }

    @Override
    public int getCount() {
        return MessageTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = "";
        MessageTab tab = MessageTab.getTabByIdx(position);
        // A position with no tab, or a tab whose title id is 0, yields an empty title.
        int titleId = tab != null ? tab.getTitle() : 0;
        if (titleId != 0)
            title = context.getText(titleId);
        return title;
    }

    @Override
    public int getOffscreenPageLimit() {
        return 1;
    }
}
