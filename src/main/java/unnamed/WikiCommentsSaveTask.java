/*
 * Background task that writes the given comments object to the cache under a key; it returns
 * nothing and does no main-thread work.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class WikiCommentsSaveTask extends AsyncTask<Void, Void, Void> {

	final WikiDetailFragment detailFragment;
	
	private WeakReference<Context> contextRef;
	private Serializable data;
	private String cacheKey;

	/**
	 * Created by WikiCommentsResponseHandler after a successful comments parse.
	 */
	WikiCommentsSaveTask(WikiDetailFragment wikiDetailFragment, Context context, Serializable data,
			String key) {
		this.detailFragment = wikiDetailFragment;
		this.contextRef = new WeakReference<Context>(context);
		this.data = data;
		this.cacheKey = key;
	}
	
	protected Void saveCache(Void... params) {
		// Uses whatever context the weak reference still holds when the task runs.
		CacheManager.saveObject(contextRef.get(), data, cacheKey);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveCache(params);
	}

}
