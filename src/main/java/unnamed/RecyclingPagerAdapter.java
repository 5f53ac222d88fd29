/*
 * Pager adapter base that reuses page views the way list adapters do. Views removed from the pager
 * are stored in a ViewRecycler by view type and handed back to createView as convertView.
 * Subclasses build or refill a page in createView and may declare several view types, where type
 * -1 keeps a page out of recycling. notifyDataSetChanged clears scrap views before refreshing.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        recycler = viewRecycler;
        // getViewTypeCount is a virtual call made inside the constructor, so a subclass override
        // runs before the subclass's own fields are initialised.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    public abstract View createView(int position, View convertView, ViewGroup container);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getViewType(position);
        // a view type of -1 is never recycled
        final View view = createView(position, viewType != -1 ? recycler.getScrapView(position, viewType) : null, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        final int viewType = getViewType(position);
        if (viewType != -1) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.clearScrapViews();
        super.notifyDataSetChanged();
    }
}
