/*
 * Before opening the baby menu, syncs the fragment's selected index and current baby with the page
 * showing in the ViewPager, so the menu's edit and delete act on that page's baby.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.recorde.fragment.RecordeViewPageFragment;

public class RecordeViewPageSwitchClickListener implements View.OnClickListener {
    final RecordeViewPageFragment fragment;

    public RecordeViewPageSwitchClickListener(RecordeViewPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (RecordeViewPageFragment.getViewPager(fragment) != null
                && RecordeViewPageFragment.getPagerAdapter(fragment) != null) {
            RecordeViewPageFragment.setSelectedIndex(fragment, RecordeViewPageFragment.getViewPager(fragment).getCurrentItem());
            // The adapter returns null for an out-of-range index, which leaves the fragment with
            // no baby.
            RecordeViewPageFragment.setBaby(fragment, RecordeViewPageFragment.getPagerAdapter(fragment).getBaby(RecordeViewPageFragment.getSelectedIndex(fragment)));
        }

        // When the pager or adapter is missing, the previous selection is kept and the menu still
        // opens.
        RecordeViewPageFragment.showMenu(fragment, view);
    }
}
