/*
 * Handles the reply to a leave request made from a board page. On an OK status it shows a success
 * toast, switches the button back to its join background, removes the board id from the app's
 * group ids when present and marks the board not joined. A failed request, an unparsable reply or
 * any other status shows a failure toast and changes nothing else.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.fragment.BoardViewPageFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import java.util.List;

import org.apache.http.Header;

public class LeaveGroupResponseHandler extends AsyncHttpResponseHandler {
	final BoardViewPageFragment fragment;

	public LeaveGroupResponseHandler(BoardViewPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		AppContext.showToast("退出"+BoardViewPageFragment.getBoard(fragment).getName()+"圈子失败");
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		ApiResponse response=ApiResponse.paseFromByteArray(arg2);
		if (response!=null && "OK".equals(response.getStatus())) {
			AppContext.showToast("退出"+BoardViewPageFragment.getBoard(fragment).getName()+"圈子成功");
			BoardViewPageFragment.getJoinButton(fragment).setBackgroundResource(R.drawable.detaile_join_button);
			List<Long> listIds=AppContext.getInstance().getGroups();
			// The contains check skips the removal when the id was never stored, so the list stays
			// as it is.
			if (listIds.contains(BoardViewPageFragment.getBoard(fragment).getId())) {
				listIds.remove(BoardViewPageFragment.getBoard(fragment).getId());
			}
			AppContext.getInstance().setGroups(listIds);
			BoardViewPageFragment.getBoard(fragment).setJoin(false);
		}else {
			AppContext.showToast("退出"+BoardViewPageFragment.getBoard(fragment).getName()+"圈子失败");
		}
	}

}
