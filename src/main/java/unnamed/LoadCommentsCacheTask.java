/*
 * Reads one cached object, under the key passed as the first execute argument, on a background
 * thread. It hands the result, possibly null, to TopicDetailFragment.onCommentsCacheRead on the
 * main thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;
import com.brinemex.peduser.model.CommentList;

import java.lang.ref.WeakReference;

/**
 * Reads a cached page of comments off the main thread and shows it.
 */
public class LoadCommentsCacheTask extends AsyncTask<String, Void, CommentList> {
	final TopicDetailFragment fragment;
	/**
	 * Held weakly so a pending read does not keep the context alive; if the context has been
	 * collected, the read is skipped and the result is null.
	 */
	private WeakReference<Context> contextRef;

	public LoadCommentsCacheTask(TopicDetailFragment fragment, Context context) {
		this.fragment = fragment;
		this.contextRef = new WeakReference<Context>(context);
	}

	@Override
	protected CommentList doInBackground(String... params) {
		Context context = contextRef.get();
		Object data = context == null ? null : CacheManager.readObject(context, params[0]);
		// A missing entry or an object of any other type yields null, so the fragment's callback
		// must cope with null.
		return data instanceof CommentList ? (CommentList) data : null;
	}

	@Override
	protected void onPostExecute(CommentList list) {
		TopicDetailFragment.onCommentsCacheRead(fragment, list);
	}
}
