/*
 * Broadcast receiver that reloads the wiki detail fragment's comments whenever a broadcast it is
 * registered for arrives; the intent's contents are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;

public class WikiDetailRefreshReceiver extends BroadcastReceiver {

	final WikiDetailFragment detailFragment;
	
	public WikiDetailRefreshReceiver(WikiDetailFragment wikiDetailFragment) {
		this.detailFragment = wikiDetailFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		WikiDetailFragment.loadComments(detailFragment);
	}

}
