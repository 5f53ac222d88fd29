/*
 * Background task that reads the wiki detail fragment's cached comments and applies them on the
 * main thread. A cleared context or a missing entry yields null, which is passed on as null
 * comments. The fragment's loaded callback runs in both cases.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.model.CommentList;

import java.lang.ref.WeakReference;

public class WikiCommentsLoadTask extends
		AsyncTask<String, Void, CommentList> {

	final WikiDetailFragment detailFragment;
	
	private WeakReference<Context> contextRef;

	public WikiCommentsLoadTask(WikiDetailFragment wikiDetailFragment, Context context) {
		this.detailFragment = wikiDetailFragment;
		contextRef = new WeakReference<Context>(context);
	}
	
	/**
	 * params[0] is the cache key. The stored object is cast to CommentList, so it must have been
	 * saved as one.
	 */
	protected CommentList loadCachedComments(
			String... params) {
		if (contextRef.get() != null) {
			 Object data = CacheManager.readObject(
					contextRef.get(), params[0]);
			if (data == null) {
				return null;
			}
			return (CommentList) data;
		} else {
			return null;
		}
	}

	@Override
	protected CommentList doInBackground(
			String... params) {
		return loadCachedComments(params);
	}

	@Override
	protected void onPostExecute(CommentList result) {
		applyComments(result);
	}
	
	protected void applyComments(CommentList result) {
		super.onPostExecute(result);
		if (result != null) {
			WikiDetailFragment.setComments(detailFragment, result);
		} else {
			WikiDetailFragment.setComments(detailFragment, null);
		}
		WikiDetailFragment.onCommentsLoaded(detailFragment);
	}

}
