package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以 Fragment 作为页面的分页适配器，页面被移除时只做 detach 而不销毁
 */
public abstract class TabFragmentPagerAdapter extends PagerAdapter {
    /**
     * Pager adapter whose removed pages are only detached, so fragments stay in the manager and
     * are found again by tag.
     */
    private final FragmentManagerAccess fragmentManager;

    private FragmentTransaction transaction = null;
    private Fragment currentFragment = null;

    public TabFragmentPagerAdapter(FragmentManagerAccess fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Return the Fragment at the given position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // One transaction is opened lazily and shared by every add, attach and detach until
        // finishUpdate commits it.
        if (transaction == null) {
            transaction = fragmentManager.getFragmentTransactor();
        }

        // The tag is built from the container id and the item id; if getItemId is overridden it
        // must stay stable for a page, or a duplicate fragment is added.
        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String fragmentTag = makeFragmentTag(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);

        // A fragment found by tag is re-attached; otherwise getItem makes a new one, added under
        // the same tag.
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, makeFragmentTag(container.getId(), itemId));
        }
        // Pages other than the current one start hidden from the menu and user until
        // setPrimaryItem picks them.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.getFragmentTransactor();
        }
        // Only detaches, so the fragment and its state remain for a later attach.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only the primary page is menu- and user-visible; the previous page is hidden first.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Commits the batched changes and resets the transaction so the next update starts a new
        // one.
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.isStateSaved();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Keeps no pager state; fragments are found again through their tags.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    /**
     * Return a unique identifier for the item at the given position.
     *
     * <p>The default implementation returns the given position.
     * Subclasses should override this method if the positions of items can change.</p>
     *
     * @param position The position within the adapter's data set of the item whose row id we want.
     * @return The id of the item at the given position.
     */
    public long getItemId(int position) {
        return position;
    }

    private static String makeFragmentTag(int viewId, long id) {
        // For container 5 and item 2 the tag is "android:switcher:5:2".
        return "android:switcher:" + viewId + ":" + id;
    }
}
