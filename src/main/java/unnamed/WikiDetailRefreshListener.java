/*
 * Click handler that makes the wiki detail fragment reload; the clicked view itself is not used.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;

public class WikiDetailRefreshListener implements View.OnClickListener {
	
	final WikiDetailFragment detailFragment;

	public WikiDetailRefreshListener(WikiDetailFragment wikiDetailFragment) {
		this.detailFragment = wikiDetailFragment;
	}

	@Override
	public void onClick(View v) {
		detailFragment.reload();
	}

}
