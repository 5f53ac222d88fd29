package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;

/**
 * COMMENT_CHANGED (a reply was sent from the reply page): reloads the comments from page one.
 */
public class CommentChangedReceiver extends BroadcastReceiver {
	final TopicDetailFragment fragment;

	public CommentChangedReceiver(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are ignored. Every broadcast reloads from page one.
		TopicDetailFragment.restartComments(fragment);
	}
}
