/*
 * Handles the reply to a join request made from a board page. On an OK status it shows a success
 * toast, switches the join button to its quit background, adds the board id to the app's group ids
 * if it is absent and marks the board joined. A failed request, an unparsable reply or any other
 * status shows a failure toast instead and leaves all state unchanged.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.fragment.BoardViewPageFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import java.util.List;

import org.apache.http.Header;

public class JoinGroupResponseHandler extends AsyncHttpResponseHandler {
	final BoardViewPageFragment fragment;

	public JoinGroupResponseHandler(BoardViewPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		AppContext.showToast("加入"+BoardViewPageFragment.getBoard(fragment).getName()+"圈子失败");
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		ApiResponse response=ApiResponse.paseFromByteArray(arg2);
		if (response!=null && "OK".equals(response.getStatus())) {
			AppContext.showToast("加入"+BoardViewPageFragment.getBoard(fragment).getName()+"圈子成功");
			BoardViewPageFragment.getJoinButton(fragment).setBackgroundResource(R.drawable.detaile_quit_button);
			List<Long> listIds=AppContext.getInstance().getGroups();
			// Adding only when the id is missing keeps one entry per board if a join is repeated.
			if (!listIds.contains(BoardViewPageFragment.getBoard(fragment).getId())) {
				listIds.add(BoardViewPageFragment.getBoard(fragment).getId());
			}
			AppContext.getInstance().setGroups(listIds);
			BoardViewPageFragment.getBoard(fragment).setJoin(true);
		}else {
			AppContext.showToast("加入"+BoardViewPageFragment.getBoard(fragment).getName()+"圈子失败");
		}
	}

}
