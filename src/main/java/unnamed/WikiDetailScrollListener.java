/*
 * Scroll listener that pages the comment list under a wiki article. When the adapter holds data
 * and the last list position is visible, it asks the fragment for the next page. Scroll state
 * changes are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.base.ListBaseAdapter;

public class WikiDetailScrollListener implements AbsListView.OnScrollListener {

	final WikiDetailFragment detailFragment;
	
	public WikiDetailScrollListener(WikiDetailFragment wikiDetailFragment) {
		this.detailFragment = wikiDetailFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with 20 rows, the block is entered only while getLastVisiblePosition returns
		// 19.
		if (WikiDetailFragment.getCommentAdapter(detailFragment) != null
				&& WikiDetailFragment.getCommentAdapter(detailFragment).getDataSize() > 0
				&& WikiDetailFragment.getCommentListView(detailFragment).getLastVisiblePosition() == WikiDetailFragment
						.getCommentListView(detailFragment).getCount() - 1) {
			// Requires an idle fragment (state 0) and an adapter in STATE_LOAD_MORE. Setting load state 2
			// first keeps repeated scroll events from requesting the same page twice.
			if ((WikiDetailFragment.getLoadMode(detailFragment) == 0)
					&& WikiDetailFragment.getCommentAdapter(detailFragment).getState() == ListBaseAdapter.STATE_LOAD_MORE) {
				WikiDetailFragment.setLoadMode(detailFragment, 2);
				// The page counter is advanced before the request, so requestData asks for the
				// following page.
				WikiDetailFragment.increasePage(detailFragment);
				detailFragment.requestData(true);
			}
		}
	}
}
