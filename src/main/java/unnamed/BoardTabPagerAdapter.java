/*
 * Builds one tab fragment for each BoardTab value for a board page's pager. It reuses a fragment
 * that the FragmentManager has already restored with the same class, and otherwise creates one by
 * reflection. Each fragment gets this adapter and, if not yet added, arguments holding the tab's
 * catalog and the board. Fragments are stored by the tab's idx, which getPageTitle also uses to
 * look up titles.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.brinemex.peduser.activity.forum.BoardTab;
import com.brinemex.peduser.base.BaseTabFragment;
import com.brinemex.peduser.model.Board;

import java.util.List;

public class BoardTabPagerAdapter extends BaseFragmentPagerAdapter {
	
	public BoardTabPagerAdapter(FragmentManager fm,Context context,ViewPager viewPager,Board board) {
		super(fm,BoardTab.values().length,context,viewPager);
		for(int i=0;i<BoardTab.values().length;i++){
			BaseTabFragment fragment=null;
			List<Fragment> fragmentsList=fm.getFragments();
			if (fragmentsList!=null){
				// reuse a fragment the manager already restored for this tab
				for(Fragment activeFragments:fragmentsList){
					if(activeFragments.getClass() == BoardTab.values()[i].getClz()){
						fragment=(BaseTabFragment) activeFragments;
						break;
					}
				}
			}
			if (fragment==null){
				try {
					fragment=(BaseTabFragment) BoardTab.values()[i].getClz().newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} 
			}
			fragment.setPagerAdapter(this);
			// An already added fragment keeps the arguments it was restored with; new arguments
			// are set only on fragments not yet added.
			if (!fragment.isAdded()){
				Bundle bundle = new Bundle();
				bundle.putInt("BUNDLE_KEY_CATALOG", BoardTab.values()[i].getCatalog());
				bundle.putSerializable("board", board);
				fragment.setArguments(bundle);
			}
			// Slots follow getIdx rather than enum order, so the lookup by idx in getPageTitle
			// matches the stored fragment.
			fragments[BoardTab.values()[i].getIdx()] = fragment;
		}
	}

	@Override
	public int getCount() {
		return BoardTab.values().length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		BoardTab tab=BoardTab.getTabByIdx(position);
		// A position with no tab, or a title id of 0, yields an empty title instead of a resource
		// lookup.
		int tabId=tab!=null?tab.getTitle():0;
		return tabId!=0?context.getText(tabId):"";
		
	}

	@Override
	public int getOffscreenPageLimit() {
		return 1;
	}

}
