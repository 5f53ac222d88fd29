package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinemex.peduser.R;

import com.brinemex.peduser.activity.message.fragment.MessageFragment;

/**
 * On receipt, switches the fragment's empty layout to a login-required message.
 */
public class MessageFragmentReceiver extends BroadcastReceiver {

    final MessageFragment fragment;

    public MessageFragmentReceiver(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skipped while the empty layout does not exist yet.
        if (MessageFragment.getEmptyLayout(fragment) != null) {
            MessageFragment.setNeedLogin(fragment, true);
            MessageFragment.getStateLayout(fragment).setErrorType(1);
            MessageFragment.getEmptyView(fragment).setErrorMessage(fragment.getString(R.string.unauthenticated_content));
        }
    }
}
