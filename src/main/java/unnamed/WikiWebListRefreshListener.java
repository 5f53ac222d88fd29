/*
 * Click handler that makes the wiki web list fragment reload its page; the clicked view is not
 * used.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.wiki.fragment.WikiWebListFragment;

public class WikiWebListRefreshListener implements View.OnClickListener {

	final WikiWebListFragment fragment;
	
	public WikiWebListRefreshListener(WikiWebListFragment wikiWebListFragment) {
		this.fragment = wikiWebListFragment;
	}

	@Override
	public void onClick(View v) {
		WikiWebListFragment.reloadPage(fragment);
	}

}
