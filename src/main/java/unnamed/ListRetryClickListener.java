package unnamed;

import android.view.View;

import com.brinemex.peduser.base.BaseListFragment;

/**
 * Retry reloads from the first page. Page and state are set before loadData so the reload starts
 * fresh.
 */
public class ListRetryClickListener implements View.OnClickListener {

	final BaseListFragment fragment;
	
	public ListRetryClickListener(BaseListFragment baseListFragment) {
		this.fragment = baseListFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.page = 0;
		fragment.loadMode = 1;
		// Error type 2 is the state shown while loading.
		fragment.emptyLayout.setErrorType(2);
		fragment.loadData(true);
	}

}
