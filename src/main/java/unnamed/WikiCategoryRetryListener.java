/*
 * Retry click handler that requests the wiki categories again, passing the fragment's
 * categoryHandler so the reply reaches the same callbacks.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.wiki.fragment.WikiViewPageFragment;
import com.brinemex.peduser.restapi.remote.WikiAPI;

public class WikiCategoryRetryListener implements View.OnClickListener {

	final WikiViewPageFragment fragment;
	
	public WikiCategoryRetryListener(WikiViewPageFragment wikiViewPageFragment) {
		this.fragment = wikiViewPageFragment;
	}

	@Override
	public void onClick(View v) {
		WikiAPI.wikiCategory(fragment.categoryHandler);
	}

}
