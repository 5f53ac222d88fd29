/*
 * When a logged-in user taps, reloads the topic list after showing the loading state. A user who
 * is not logged in is sent to the login page instead.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.topic.fragment.TopicFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

/**
 * 单击重新加载的效果
 *
 */
public class TopicLoadClickListener implements View.OnClickListener {
    final TopicFragment fragment;

    public TopicLoadClickListener(TopicFragment topicFragment) {
        this.fragment = topicFragment;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().isLoggedIn()) {
            // The page index is reset to 0 and the load mode set to 1 before loadData runs, so
            // loadData sees page 0.
            TopicFragment.setPageIndex(fragment, 0);
            TopicFragment.setLoadMode(fragment, 1);
            TopicFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NETWORK_LOADING);
            fragment.loadData(true);
        } else {
            PageLauncher.openLogin(fragment.getActivity());
        }
    }
}
