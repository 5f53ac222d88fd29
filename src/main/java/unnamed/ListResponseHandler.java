/*
 * HTTP response handler for a list fragment that does nothing once the fragment is no longer
 * added. A failed request falls back to the fragment's cached data; a successful one hands the
 * body to the fragment's parse step, calling onLoadStart first when loadMode is 1.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.base.BaseListFragment;

import org.apache.http.Header;

public class ListResponseHandler extends AsyncHttpResponseHandler {

	final BaseListFragment fragment;

	public ListResponseHandler(BaseListFragment baseListFragment) {
		this.fragment = baseListFragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		if (fragment.isAdded()) {
			BaseListFragment.invokeLoadCache(fragment, BaseListFragment.invokeCacheKey(fragment));
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		if (fragment.isAdded()) {
			if (fragment.loadMode == 1)
				fragment.onLoadStart();
			BaseListFragment.invokeParseData(fragment, responseBody);
		}
	}

}
