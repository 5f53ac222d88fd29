/*
 * ViewPager drives this adapter in batches. startUpdate comes first, then instantiateItem and
 * destroyItem calls queue adds and removes on one shared FragmentTransaction, and finishUpdate
 * commits that transaction and runs it. Live fragments and the saved state of destroyed pages are
 * kept in two lists indexed by page position. setPrimaryItem moves menu visibility and the
 * user-visible hint onto the current page.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Implementation of {@link PagerAdapter} that
 * uses a {@link Fragment} to manage each page. This class also handles
 * saving and restoring of fragment's state.
 *
 * <p>When pages are not visible to the user, their entire fragment may be
 * destroyed, only keeping the saved state of that fragment.
 *
 * <p>Subclasses only need to implement {@link #getItem(int)}
 * and {@link #getCount()} to have a working adapter.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * One transaction is shared by all calls in a batch. It is null between batches, opened lazily
     * by the first instantiate or destroy call, and reset by finishUpdate.
     */
    private FragmentTransaction curTransaction = null;

    /**
     * Both lists are padded with nulls up to the highest position used. A fragments slot is
     * non-null only while its page is live, and a savedStates slot is filled when its page is
     * destroyed.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment currentPrimary = null;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.
        if (fragments.size() > position) {
            // A null slot means the page was destroyed or never built, so a new fragment is
            // created below.
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                // The state saved by destroyItem is applied before the fragment is added, as the
                // fragment API requires. This lets a page that scrolled out and back in get its
                // state back.
                fragment.setInitialSavedState(fss);
            }
        }
        // Example: with two slots and position 4, three nulls are appended so that set(4) is
        // valid.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New pages start with the menu and the user-visible hint off. setPrimaryItem turns both
        // on for the page that becomes current.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        // The add is only queued here. The fragment is attached when finishUpdate commits the
        // transaction.
        curTransaction.add(container.getId(), fragment);


        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	
    	Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // The state is saved before the removal is queued, while the fragment is still in the
        // manager, because saveFragmentInstanceState needs an attached fragment.
        savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
        // This assumes the slot exists, which holds because instantiateItem padded the list up to
        // this position.
        fragments.set(position, null);

        curTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Passing the same page again changes nothing. Otherwise the old primary loses its menu
        // and hint before the new page gains them.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // commitAllowingStateLoss lets the batch proceed even after the host's state was
            // saved. executePendingTransactions applies it immediately, so the fragments are
            // attached by the time this returns.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its fragment, and it matches a pager child through the fragment's
        // root view.
        return ((Fragment)object).getView() == view;
    }

    public @Override Parcelable saveState() {
        Bundle state = null;
        // Returns null when there is nothing to save. Otherwise the saved states go under "states"
        // and each live fragment under "f" plus its position, for example "f2".
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i=0; i<fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    public @Override void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle)state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are rebuilt from the bundle. Positions with no fragment stay null, and
            // instantiateItem recreates them later.
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i=0; i<fss.length; i++) {
                    savedStates.add((Fragment.SavedState)fss[i]);
                }
            }
            Iterable<String> keys = bundle.keySet();
            for (String key: keys) {
                // The "states" key does not start with "f", so only fragment keys reach parseInt.
                // For example, "f3" gives index 3 and pads the list to four slots.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        // Only menu visibility is reset here. setPrimaryItem turns it back on for
                        // whichever page becomes current.
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        Log.w("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }
}
