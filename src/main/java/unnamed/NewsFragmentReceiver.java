/*
 * For each broadcast it receives, marks the news fragment as needing login and shows its empty
 * layout in the error state with the unauthenticated message.
 */
package unnamed;

import com.brinemex.peduser.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.activity.news.fragment.NewsFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

public class NewsFragmentReceiver extends BroadcastReceiver {

    final NewsFragment fragment;

    public NewsFragmentReceiver(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the empty layout is absent, nothing changes, not even the need-login flag.
        if (NewsFragment.getEmptyLayout(fragment) != null) {
            NewsFragment.setNeedLogin(fragment, true);
            NewsFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NETWORK_ERROR);
            NewsFragment.getEmptyLayout(fragment).setErrorMessage(fragment.getString(R.string.unauthenticated_content));
        }
    }
}
