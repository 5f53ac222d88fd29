/*
 * Reads the forum's board list from the cache off the main thread and hands it to the main
 * fragment. doInBackground reads the object stored under the first parameter's key through
 * CacheManager and casts it to a board list. onPostExecute passes a non-null list to the
 * fragment's parse callback, or reports a failed load.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.brinemex.peduser.activity.forum.fragment.ForumMainFragment;
import com.brinemex.peduser.model.Board;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class LoadCachedBoardsTask extends AsyncTask<String, Integer, List<Board>> {

	/**
	 * Held weakly so the task does not keep the context alive; once the context is cleared, the
	 * read returns null.
	 */
	private WeakReference<Context> contextRef;
	final ForumMainFragment fragment;

	public LoadCachedBoardsTask(ForumMainFragment fragment,Context context) {
		super();
		this.fragment = fragment;
		this.contextRef=new WeakReference<Context>(context);
	}

	protected List<Board> readBoardList(String... params) {
		List<Board> boards=null;
		if (contextRef.get() != null) {
			Serializable seri=CacheManager.readObject(contextRef.get(), params[0]);
			// A missing cache entry returns null, which later shows up as a load failure.
			if (seri==null) {
				return null;
			}
			boards=(List<Board>)seri;
		}
		return boards;
	}

	protected void showBoardList(List<Board> boards) {
		super.onPostExecute(boards);
		if (boards!=null) {
			ForumMainFragment.onBoardsParsed(fragment,boards);
		}else {
			ForumMainFragment.onLoadFailed(fragment,null);
		}
		// The load mode is reset whether or not loading succeeded.
		ForumMainFragment.resetLoadMode(fragment);
	}

	@Override
	protected List<Board> doInBackground(String... params) {
		return readBoardList(params);
	}

	@Override
	protected void onPostExecute(List<Board> result) {
		showBoardList(result);
	}
}
