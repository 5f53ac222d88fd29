/*
 * Reads one cached object, under the key given as the first execute argument, off the main thread.
 * It passes the object, or null, to TopicDetailFragment.onPostCacheRead on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;
import com.brinemex.peduser.model.Post;

import java.lang.ref.WeakReference;

/**
 * Reads the cached post content off the main thread and shows it, or the load error.
 */
public class LoadPostCacheTask extends AsyncTask<String, Void, Post> {
	final TopicDetailFragment fragment;
	/**
	 * Weak so the task never keeps a finished screen's context alive; a collected context skips
	 * the read and gives null.
	 */
	private WeakReference<Context> contextRef;

	public LoadPostCacheTask(TopicDetailFragment fragment, Context context) {
		this.fragment = fragment;
		this.contextRef = new WeakReference<Context>(context);
	}

	@Override
	protected Post doInBackground(String... params) {
		Context context = contextRef.get();
		Object data = context == null ? null : CacheManager.readObject(context, params[0]);
		// Anything that is not a Post, including no entry at all, becomes null.
		return data instanceof Post ? (Post) data : null;
	}

	@Override
	protected void onPostExecute(Post post) {
		TopicDetailFragment.onPostCacheRead(fragment, post);
	}
}
