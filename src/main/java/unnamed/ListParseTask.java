/*
 * Parses a list fragment's network response on a background thread, then delivers the items on the
 * main thread. On success it broadcasts any notice the entity carries, starts a separate task that
 * caches the whole parsed entity, and keeps its list. Any exception in these steps marks the task
 * as failed. The main-thread step then falls back to loading the cached copy, or sets the list
 * data and signals completion.
 */
package unnamed;

import android.os.AsyncTask;

import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.model.Base;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.model.Notice;

import java.util.List;

public class ListParseTask extends
		AsyncTask<Void, Void, String> {
	
	final BaseListFragment fragment;

	private byte[] data;
	private boolean hasError;
	private List<?> items;

	public ListParseTask(BaseListFragment baseListFragment, byte[] result) {
		this.fragment = baseListFragment;
		this.data = result;
	}
	
	/**
	 * 解析返回的响应字节数组
	 */
	protected String parseResponse(Void... params) {
		ListEntity obj = null;
		try {
			obj = fragment.parseEntityFromBytes(data);
			//如果数据中带有通知信息，则广播通知
			if (obj instanceof Base) {
				Notice notice = ((Base)obj).getNotice();
				if (notice != null ) {
					PageLauncher.broadcastNoticeCounts(fragment.getActivity(), notice);
				}
			}
			new ListCacheSaveTask(fragment, fragment.getActivity(), obj, BaseListFragment.invokeCacheKey(fragment)).execute();
			items = obj.getList();
		} catch (Exception e) {
			e.printStackTrace();
			hasError = true;
		}
		// The String result is always null; the outcome travels through hasError and items
		// instead.
		return null;
	}

	protected void showResult(String msg) {
		super.onPostExecute(msg);
		if (hasError) {
			BaseListFragment.invokeLoadCache(fragment, BaseListFragment.invokeCacheKey(fragment));
		} else {
			fragment.setListData(items);
			fragment.onLoadComplete();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return parseResponse(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
}
