/*
 * Background task that reads a cached serializable object by key, asks the list fragment to turn
 * it into a list entity, and hands the result to the fragment on the main thread. A missing cache
 * entry is reported to the fragment as a load failure with a null argument, and onLoadComplete
 * runs in both cases.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.model.ListEntity;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ListCacheLoadTask extends AsyncTask<String, Void, ListEntity> {

	final BaseListFragment fragment;
	
	private WeakReference<Context> contextRef;
	
	public ListCacheLoadTask(BaseListFragment baseListFragment, Context context) {
		this.fragment = baseListFragment;
		contextRef = new WeakReference<Context>(context);
	}

	/**
	 * Only params[0], the cache key, is read; any further parameters are ignored.
	 */
	protected ListEntity loadListEntity(String... params) {
		Serializable data = CacheManager.readObject(
				contextRef.get(), params[0]);
		if (data == null) {
			return null;
		}
		return fragment.parseEntity(data);
	}

	@Override
	protected ListEntity doInBackground(
			String... params) {
		return loadListEntity(params);
	}

	@Override
	protected void onPostExecute(ListEntity biz) {
		showEntity(biz);
	}
	
	protected void showEntity(ListEntity biz) {
		super.onPostExecute(biz);
		if (biz != null) {
			fragment.setListData(biz.getList());
		} else {
			fragment.onLoadFailure(null);
		}
		fragment.onLoadComplete();
	}

}
