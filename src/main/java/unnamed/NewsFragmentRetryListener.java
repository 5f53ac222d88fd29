/*
 * On a tap of the news fragment's retry area, a logged-in user gets a reload from page 0 with a
 * loading indicator; anyone else is sent to the login screen.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.news.fragment.NewsFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

public class NewsFragmentRetryListener implements View.OnClickListener {

    final NewsFragment fragment;

    public NewsFragmentRetryListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().isLoggedIn()) {
            // Current page and load mode are set before loadData(true) so the reload uses them.
            NewsFragment.setCurrentPage(fragment, 0);
            NewsFragment.setLoadMode(fragment, 1);
            NewsFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NETWORK_LOADING);
            fragment.loadData(true);
        } else {
            PageLauncher.openLogin(fragment.getActivity());
        }
    }

}
