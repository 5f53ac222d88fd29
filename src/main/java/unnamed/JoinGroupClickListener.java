/*
 * Row holder for a board in the forum list that also handles the row's join button. The
 * constructor finds the row's views and registers itself as the button's click listener; the
 * caller must set board before a click. A tap from a logged-in user sends a join request with the
 * board id and the login uid, and a JoinFromAdapterResponseHandler that reads this listener's
 * board and adapter handles the reply. A guest is sent to the login page instead.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.adapter.ForumAdapter;
import com.brinemex.peduser.model.Board;
import com.brinemex.peduser.restapi.remote.SocialAPI;

public class JoinGroupClickListener implements View.OnClickListener {
	public ImageView logo;
	public TextView name;
	public TextView memberCount;
	public TextView description;
	public View actionContainer;
	public Button joinButton;
	public Board board;
	final ForumAdapter adapter;
	AsyncHttpResponseHandler responseHandler;
	
	public JoinGroupClickListener(ForumAdapter adapter, View view) {
		super();
		this.adapter = adapter;
		// One response handler is built per row and reused for every tap, and it reads the board
		// the row holds when the reply arrives.
		responseHandler=new JoinFromAdapterResponseHandler(this);
		logo=(ImageView) view.findViewById(R.id.ivLogo);
		name=(TextView) view.findViewById(R.id.tvName);
		memberCount=(TextView) view.findViewById(R.id.tvMemberCount);
		description=(TextView) view.findViewById(R.id.tvDescription);
		actionContainer=view.findViewById(R.id.rlAction);
		joinButton=(Button) view.findViewById(R.id.btnJoin);
		joinButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnJoin:
			if (AppContext.getInstance().isLoggedIn()) {
				SocialAPI.joinGroup(board.getId(), AppContext.getInstance().getLoginUid(), responseHandler);
			}else {
				PageLauncher.openLogin(v.getContext());
			}
			break;

		default:
			break;
		}
	}
	
	
}
