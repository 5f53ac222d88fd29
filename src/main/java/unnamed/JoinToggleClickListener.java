/*
 * Join/leave button handler for a board page. For a logged-in user it sends a leave request if the
 * board is marked joined, and a join request otherwise, each with the fragment's matching response
 * handler. A guest is sent to login.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.forum.fragment.BoardViewPageFragment;
import com.brinemex.peduser.restapi.remote.SocialAPI;

public class JoinToggleClickListener implements View.OnClickListener {
	
	final BoardViewPageFragment fragment;
	public JoinToggleClickListener(BoardViewPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Without a login no request is sent at all; the login page opens from the fragment's
		// activity.
		if (AppContext.getInstance().isLoggedIn()) {
			if (BoardViewPageFragment.getBoard(fragment).isJoin()) {
				SocialAPI.disJoingGroup(BoardViewPageFragment.getBoard(fragment).getId(), AppContext.getInstance().getLoginUid(), fragment.quitHandler);
			}else {
				SocialAPI.joinGroup(BoardViewPageFragment.getBoard(fragment).getId(), AppContext.getInstance().getLoginUid(), fragment.joinHandler);
			}
		}else {
			PageLauncher.openLogin(fragment.getActivity());
		}
	}

}
