/*
 * Serves a list of prebuilt page views to the gallery pager. Each page's key object is the view
 * itself, which is added to and removed from the ViewPagerFixed container, and setData swaps in a
 * new list.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.brinemex.peduser.photo.activity.GalleryActivity;
import com.brinemex.peduser.view.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 内容适配器
 */
public class GalleryPagerAdapter extends PagerAdapter {
	private ArrayList<View> views;
	private int count;

	final GalleryActivity activity;
	public GalleryPagerAdapter (GalleryActivity context, ArrayList views){
        activity = context;
		this.views = views;
		count = views == null ? 0 : views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE：数据变化时重建页面
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The position is wrapped with modulo, so position 5 over 3 views gives view 2. An
		// exception from addView is ignored, and the view is returned either way.
		try {
			((ViewPagerFixed) container).addView(this.views.get(position
					% this.count), 0);
		} catch (Exception e) {

		}
		return this.views.get(position % this.count);
	}

	@Override
    //卸载指定position上的页面
	public void destroyItem(View container, int position, Object object) {
		((ViewPagerFixed) container).removeView(this.views.get(position
				% this.count));
	}

	/**
	 * 将新的数据源提交给Adapter
	 */
	public void setData(ArrayList<View> views) {
		// The count is cached, so a changed list only takes effect after setData is called again
		// and the pager is notified.
		this.views = views;
		count = views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public void finishUpdate(View container) {
	}

}
