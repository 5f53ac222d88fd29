/*
 * Background task that writes one serializable object to the cache under a key; it returns nothing
 * and has no main-thread step.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.brinemex.peduser.base.BaseListFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ListCacheSaveTask extends AsyncTask<Void, Void, Void> {

	final BaseListFragment fragment;
	
	private WeakReference<Context> contextRef;
	private Serializable data;
	private String cacheKey;

	/**
	 * Built by ListParseTask with the parsed entity and the fragment's cache key.
	 */
	ListCacheSaveTask(BaseListFragment baseListFragment, Context context, Serializable data,
			String key) {
		this.fragment = baseListFragment;
		this.contextRef = new WeakReference<Context>(context);
		this.data = data;
		this.cacheKey = key;
	}
	
	protected Void saveCache(Void... params) {
		CacheManager.saveObject(contextRef.get(), data, cacheKey);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveCache(params);
	}

}
