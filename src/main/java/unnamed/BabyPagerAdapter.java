/*
 * Pager adapter that builds one RecordeFragment page per baby, each page receiving its Baby in its
 * arguments under BUNDLE_KEY_BABY. Before building pages, it removes any RecordeFragment left in
 * the FragmentManager, so the new pages do not mix with ones from an earlier list. Page titles
 * combine each baby's name with a gender suffix, and getBaby maps a page index back to its Baby.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.brinemex.peduser.activity.recorde.fragment.RecordeFragment;
import com.brinemex.peduser.base.BaseTabFragment;
import com.brinemex.peduser.model.Baby;

import java.util.ArrayList;
import java.util.List;

public class BabyPagerAdapter extends BaseFragmentPagerAdapter {
    List<Baby> babies = new ArrayList<Baby>();

    public BabyPagerAdapter(FragmentManager fm, List<Baby> babies, Context context, ViewPager viewPager) {
        // A null list gives a page count of zero and leaves babies as the empty list, so the build
        // loop below does nothing.
        super(fm, babies == null ? 0 : babies.size(), context, viewPager);

        if (babies != null)
            this.babies = babies;

        List<Fragment> fs = fm.getFragments();
        if (fs != null)
            for (Fragment f : fs) {
                // The exact class is compared, so subclasses of RecordeFragment are not removed;
                // commitNow applies each removal before the new pages are created.
                if (f != null && f.getClass() == RecordeFragment.class)
                    fm.beginTransaction().remove(f).commitNow();
            }

        for (int i = 0; i < this.babies.size(); i++) {
            try {
                BaseTabFragment f = RecordeFragment.class.newInstance();
                f.setPagerAdapter(this);

                if (!f.isAdded()) {
                    Bundle args = new Bundle();
                    args.putSerializable("BUNDLE_KEY_BABY", babies.get(i));
                    f.setArguments(args);
                }

                fragments[i] = f;
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return babies.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        String title = "";

        if (babies != null && babies.get(i) != null) {
            String name = babies.get(i).getName();
            title = name + (babies.get(i).isBoy() ? "(男)" : "(女)");
        }

        return title;
    }

    public int getDefaultTabIndex() {
        return 1;
    }

    /**
     * index不合法时返回null
     */
    public Baby getBaby(int index) {
        // An out-of-range index returns null; for example, with two babies, both index 2 and index
        // -1 give null.
        return babies == null || index >= babies.size() || index < 0 ? null : babies.get(index);
    }
}
