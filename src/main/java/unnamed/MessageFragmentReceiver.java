/*
 * For each broadcast it receives, marks the message fragment as needing login and switches its
 * empty layout to the error state with the unauthenticated message.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.R;

import com.brinemex.peduser.activity.message.fragment.MessageFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

public class MessageFragmentReceiver extends BroadcastReceiver {

    final MessageFragment fragment;

    public MessageFragmentReceiver(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the fragment has no empty layout, the broadcast is ignored entirely, and the
        // need-login flag is left unchanged too.
        if (MessageFragment.getEmptyLayout(fragment) != null) {
            MessageFragment.setNeedLogin(fragment, true);
            MessageFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NETWORK_ERROR);
            MessageFragment.getEmptyLayout(fragment).setErrorMessage(fragment.getString(R.string.unauthenticated_content));
        }
    }
}
