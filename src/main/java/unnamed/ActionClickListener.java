package unnamed;

import android.view.View;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;

/**
 * The detail page's right button: toggles the post's favourite state, or asks a guest to log in.
 */
public class ActionClickListener implements View.OnClickListener {
	final TopicDetailFragment fragment;

	public ActionClickListener(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The login state is checked on every tap, so a guest who logs in later gets the toggle
		// from the same listener.
		if (!AppContext.getInstance().isLoggedIn()) {
			PageLauncher.openLogin(fragment.getActivity());
		} else {
			TopicDetailFragment.toggleFavorite(fragment);
		}
	}
}
