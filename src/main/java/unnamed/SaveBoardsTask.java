/*
 * Writes a serializable object to the cache under the given file name on a background thread
 * through CacheManager. The context is held weakly so a pending write does not keep it alive. The
 * task returns no result, and nothing runs after the write.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.brinemex.peduser.activity.forum.fragment.ForumMainFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class SaveBoardsTask extends AsyncTask<Void, Void, Void>{

	private WeakReference<Context> contextRef;
	private Serializable data;
	private String fileName;
	final ForumMainFragment fragment;

	public SaveBoardsTask(ForumMainFragment fragment,Context context, Serializable data,
			String fileName) {
		super();
		this.fragment = fragment;
		contextRef = new WeakReference<Context>(context);
		this.data=data;
		this.fileName=fileName;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveInBackground(params);
	}

	protected Void saveInBackground(Void... params) {
		CacheManager.saveObject(contextRef.get(), data, fileName);
		return null;
	}

	
}
