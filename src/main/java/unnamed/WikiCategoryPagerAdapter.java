/*
 * Fragment pager adapter with one WikiListFragment page per category, titled with the category
 * name. The constructor fills the base class's fragments array. It reuses a fragment restored by
 * the FragmentManager when its BUNDLE_KEY_CATALOG argument equals the category id, and otherwise
 * creates one by reflection. Each page fragment is linked back to this adapter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.brinemex.peduser.activity.wiki.fragment.WikiListFragment;
import com.brinemex.peduser.base.BaseTabFragment;
import com.brinemex.peduser.model.WikiCategory;

import java.util.List;

public class WikiCategoryPagerAdapter extends BaseFragmentPagerAdapter {

	private List<WikiCategory> categories;

	public WikiCategoryPagerAdapter(FragmentManager fm,
			List<WikiCategory> categories, Context context, ViewPager pager) {
		// The page count given to the base class is fixed at construction; a later change to the
		// list size is not reflected in fragments.
		super(fm, categories.size(), context, pager);
		this.categories = categories;
		for (int i = 0; i < categories.size(); i++) {
			BaseTabFragment fragment = null;
			// A restored page is reused only for the same category.
			List<Fragment> restored = fm.getFragments();
			if (restored != null) {
				for (Fragment f : restored) {
					if (f != null && f.getClass() == WikiListFragment.class && f.getArguments() != null
							&& f.getArguments().getInt("BUNDLE_KEY_CATALOG") == categories.get(i).getId()) {
						fragment = (BaseTabFragment) f;
						break;
					}
				}
			}
			if (fragment == null) {
				try {
					fragment = WikiListFragment.class
							.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			fragment.setPagerAdapter(this);
			// Arguments are set only on fragments not yet added. Calling setArguments on an
			// attached fragment throws, and a restored match already carries the same id.
			if (!fragment.isAdded()) {
				Bundle bundle = new Bundle();
				bundle.putInt("BUNDLE_KEY_CATALOG", categories.get(i).getId());
				fragment.setArguments(bundle);
			}
			fragments[i] = fragment;
		}
	}

	/**
	 * A single view type.
	 */
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Gives an empty title when the list or its entry at that position is null.
		return categories == null || categories.get(position) == null ? ""
				: categories.get(position).getName();
	}

}
