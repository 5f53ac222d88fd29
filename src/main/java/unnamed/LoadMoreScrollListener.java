package unnamed;

import android.widget.AbsListView;

import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;
import com.brinemex.peduser.base.ListBaseAdapter;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final TopicDetailFragment fragment;
	public LoadMoreScrollListener(TopicDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads more comments only once the last row shows, the list is not empty, the load mode
		// is zero and the adapter state is 1.
		if (TopicDetailFragment.getCommentAdapter(fragment) != null && TopicDetailFragment.getCommentAdapter(fragment).getDataSize() > 0
				&& (TopicDetailFragment.getCommentListView(fragment).getLastVisiblePosition()) == TopicDetailFragment.getCommentListView(fragment).getCount() - 1
				&& TopicDetailFragment.getLoadMode(fragment) == 0
				&& TopicDetailFragment.getCommentAdapter(fragment).getState() == ListBaseAdapter.STATE_LOAD_MORE) {
			// Sets load mode 2 and then advances the page index, so the load mode check stops
			// repeat triggers during one scroll.
			TopicDetailFragment.setLoadMode(fragment, 2);
			TopicDetailFragment.nextPageIndex(fragment);
			fragment.loadComments(true);
		}
	}

}
