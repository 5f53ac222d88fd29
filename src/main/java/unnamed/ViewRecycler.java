/*
 * Keeps views detached from a pager for reuse, with one SparseArray pool per view type keyed by
 * page position. addScrapView files a view under its position. getScrapView returns the view for
 * that exact position if present, otherwise the one at the highest key. clearScrapViews moves
 * views from the scrap arrays into the pools and then trims them. setViewTypeCount must be called
 * before any other method, because it creates the pools.
 */
package unnamed;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {

    private SparseArray<View>[] pools;

    /**
     * Same object as pools[0]; used directly when there is a single view type.
     */
    private SparseArray<View> singlePool;

    private int viewTypeCount;

    /**
     * Parallel to scrapViewTypes: slot i holds a view and its type.
     */
    private View[] scrapViews = new View[0];

    private int[] scrapViewTypes = new int[0];

    /**
     * Example: with keys {1,4,7}, position 4 returns the view at 4, while position 5 returns the
     * view at 7, the last index of the sorted keys. An empty pool returns null.
     */
    static View pollFromPool(SparseArray<View> pool, int position) {
        View result = null;

        final int size = pool.size();
        if (size > 0) {
            // Try to use the exact position first
            for (int i = 0; i < size; i++) {
                final int key = pool.keyAt(i);
                final View value = pool.get(key);
                if (key == position) {
                    // We found it! Remove it from the pool and return this object
                    result = value;
                    pool.remove(key);
                    break;
                }
            }
            if (result == null) {
                // Okay, just grab the last one
                final int index = size - 1;
                result = pool.valueAt(index);
                pool.remove(pool.keyAt(index));
            }
        }
        return result;
    }

    /**
     * Cuts each pool to at most scrapViews.length entries by removing the highest keys first.
     * Example: a pool of 5 with 2 scrap slots loses its three highest-keyed views.
     */
    private void trimPool() {
        final int scrapSize = scrapViews.length;

        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] pools = this.pools;
        for (int i = 0; i < viewTypeCount; i++) {
            final SparseArray<View> pool = pools[i];
            final int poolSize = pool.size();

            final int size = poolSize - scrapSize;
            int removeIndex = poolSize - 1;

            for (int j = 0; j < size; j++) {
                pool.remove(pool.keyAt(removeIndex));
                removeIndex--;
            }
        }
    }

    /**
     * With one type the viewType argument is ignored; with several types, an out-of-range type
     * returns null and createView gets no convertView.
     */
    View getScrapView(int position, int viewType) {
        if (viewTypeCount == 1) {
            return pollFromPool(singlePool, position);
        } else {
            if (viewType >= 0 && viewType < pools.length) {
                return pollFromPool(pools[viewType], position);
            }
        }
        return null;
    }

    void clearScrapViews() {
        final View[] scrapViews = this.scrapViews;
        final int[] scrapViewTypes = this.scrapViewTypes;

        final boolean multipleTypes = viewTypeCount > 1;
        SparseArray<View> pool = singlePool;

        // Walks backwards, resetting each slot to null and type -1 before filing its view in a
        // pool under the slot index.
        for (int i = scrapViews.length - 1; i >= 0; i--) {
            View view = scrapViews[i];
            if (view != null) {
                final int whichPool = scrapViewTypes[i];

                scrapViews[i] = null;
                scrapViewTypes[i] = -1;

                if (isViewTypeValid(whichPool)) {
                    if (multipleTypes) {
                        pool = pools[whichPool];
                    }
                    pool.put(i, view);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // Clear the accessibility delegate
                        view.setAccessibilityDelegate(null);
                    }
                }
            }
        }

        trimPool();
    }

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        // noinspection unchecked
        SparseArray<View>[] tmp = new SparseArray[viewTypeCount];

        for (int pos = 0; pos < viewTypeCount; pos++) {
            tmp[pos] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        this.singlePool = tmp[0];
        this.pools = tmp;
    }

    /**
     * Overwrites any view already stored at that position. With several types, viewType must lie
     * in 0 to count-1.
     */
    void addScrapView(View view, int position, int viewType) {
        if (viewTypeCount == 1) {
            singlePool.put(position, view);
        } else {
            pools[viewType].put(position, view);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Clear the accessibility delegate
            view.setAccessibilityDelegate(null);
        }
    }
    /**
     * Negative types, such as the -1 written into emptied slots, are never pooled.
     */
    protected boolean isViewTypeValid(int viewType) {
        return viewType >= 0;
    }
}
