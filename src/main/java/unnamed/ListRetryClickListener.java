/*
 * Retry button handler that resets the list fragment to page 0 and load mode 1, shows the
 * network-loading state in its empty layout, then reloads.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

public class ListRetryClickListener implements View.OnClickListener {

	final BaseListFragment fragment;
	
	public ListRetryClickListener(BaseListFragment baseListFragment) {
		this.fragment = baseListFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.page = 0;
		fragment.loadMode = 1;
		fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		fragment.loadData(true);
	}

}
