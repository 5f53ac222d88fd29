package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Page events of a tabbed pager; the view-page fragments forward them to their tab strip and adapter.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
