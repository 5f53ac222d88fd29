/*
 * Handles a tap on the message fragment's retry area: a logged-in user gets a fresh reload
 * starting from page 0, and anyone else is sent to login.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.message.fragment.MessageFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

public class MessageFragmentRetryListener implements View.OnClickListener {

    final MessageFragment fragment;

    public MessageFragmentRetryListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().isLoggedIn()) {
            // Page and load mode are set before loadData(true) so the request it starts sees them.
            MessageFragment.setPage(fragment, 0);
            MessageFragment.setLoadMode(fragment, 1);
            MessageFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NETWORK_LOADING);
            fragment.loadData(true);
        } else {
            PageLauncher.openLogin(fragment.getActivity());
        }
    }

}
