package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.brinemex.peduser.base.BaseTabFragment;

/**
 * Pager of a fixed number of tab fragments; subclasses fill fragments[] in their constructor.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

	protected BaseTabFragment[] fragments;
	protected Context context;
	protected ViewPager viewPager;
	private int selectedPosition;

	/**
	 * The count is fixed here. Subclasses must fill every slot, or getItem returns null for that
	 * page.
	 */
	public BaseFragmentPagerAdapter(FragmentManager fm, int count, Context context, ViewPager viewPager) {
		super(fm);
		this.fragments = new BaseTabFragment[count];
		this.context = context;
		this.viewPager = viewPager;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	public BaseTabFragment getFragment(int position) {
		return position >= 0 && position < fragments.length ? fragments[position] : null;
	}

	/**
	 * Every page but the shown one is kept alive, so switching tabs never reloads a page.
	 */
	public int getOffscreenPageLimit() {
		// Never below 1. For example, 4 tabs keep 3 pages off screen, and 1 tab keeps 1.
		return Math.max(1, getCount() - 1);
	}

	/**
	 * Only the page being left is told. Selecting the current page again does nothing, and the
	 * first page starts out selected at 0.
	 */
	public void notifyPageSelected(int position) {
		BaseTabFragment left = getFragment(selectedPosition);
		if (position != selectedPosition && left != null)
			left.onPageUnSelected();
		selectedPosition = position;
	}

	public void notifyPageScrolled(int position) {
	}
}
