/*
 * Builds one tab fragment per FavoritesTab entry for the favorites pager and supplies the page
 * count and titles. For each tab it first reuses a fragment of exactly that tab's class already
 * held by the FragmentManager, such as one it restored. Otherwise it creates the fragment by
 * reflection. Each fragment is linked back to this adapter, given its catalog in arguments if it
 * is not yet added, and stored at its tab's index.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.brinemex.peduser.activity.favorites.FavoritesTab;
import com.brinemex.peduser.base.BaseTabFragment;

import java.util.List;

/**
 * "我的收藏"页面的Adapter
 *
 */
public class FavoritesPagerAdapter extends BaseFragmentPagerAdapter {

	public FavoritesPagerAdapter(FragmentManager fm, Context context,
			ViewPager vPager) {
		super(fm, FavoritesTab.values().length, context, vPager);
		
		//实例化BaseTabFragment
		for(int i=0; i<FavoritesTab.values().length; i++ ) {
			BaseTabFragment tabFragment = null;
			
			//需要先检查FragmentManager中有没有当前Tab的Fragment，类型要一致
			List<Fragment> fList = fm.getFragments();
			if(fList!=null) {
				for(Fragment f : fList) {
					// Class equality is used rather than instanceof, so a subclass of the tab's
					// class is not reused.
					if(f.getClass() == FavoritesTab.values()[i].getClz()) {
						tabFragment = (BaseTabFragment)f;
						break;
					}
				};
			}
			
			if(tabFragment==null) {
				//初始化
				try {
					tabFragment = (BaseTabFragment) FavoritesTab.values()[i].getClz().newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			tabFragment.setPagerAdapter(this);
			
			// Added fragments keep their existing arguments, because setArguments throws once a
			// fragment is active.
			if(!tabFragment.isAdded()) {
				//做Fragment的参数传递
				Bundle datas = new Bundle();
				datas.putInt("BUNDLE_KEY_CATALOG", 
						FavoritesTab.values()[i].getCatalog());
				tabFragment.setArguments(datas);
			}
			fragments[FavoritesTab.values()[i].getIdx()] = tabFragment;
		}
	}

	@Override
	public int getOffscreenPageLimit() {
		// Keeps one page on each side of the current page alive.
		return 1;
	}

	@Override
	public int getCount() {
		return FavoritesTab.values().length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence title = "";
		FavoritesTab t = FavoritesTab.getTabByIdx(position);
		int titleRes = 0;
		if(t!=null) {
			titleRes = t.getTitle();
		}
		// A position with no tab, or a tab whose title id is 0, yields an empty title.
		if(titleRes !=0 ) {
			title = context.getText(titleRes);
		}
		return title;
	}

}
