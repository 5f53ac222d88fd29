/*
 * On a received broadcast, marks the topic fragment as needing a fresh login and shows its empty
 * layout in error state with the not-logged-in message.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.topic.fragment.TopicFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

public class TopicLogoutReceiver extends BroadcastReceiver {
	final TopicFragment fragment;

	public TopicLogoutReceiver(TopicFragment topicFragment) {
		this.fragment = topicFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The null check skips all updates while the fragment has no empty layout.
		if (TopicFragment.getEmptyLayout(fragment) != null) {
			TopicFragment.setNeedRelogin(fragment,true);
			TopicFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NETWORK_ERROR);
			TopicFragment.getEmptyLayout(fragment).setErrorMessage(
					fragment.getString(R.string.unlogin_tip));
		}		
	}
}
