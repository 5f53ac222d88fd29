/*
 * Handles the board-info reply for a board page. On an OK status it parses the reply's "group"
 * object into a Board, swaps it into the fragment and refreshes the header; onFailure does
 * nothing, so the old board stays shown.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.forum.fragment.BoardViewPageFragment;
import com.brinemex.peduser.model.Board;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class BoardInfoResponseHandler extends AsyncHttpResponseHandler {
	final BoardViewPageFragment fragment;

	public BoardInfoResponseHandler(BoardViewPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		ApiResponse response=ApiResponse.paseFromByteArray(arg2);
		if (response!=null) {
			if ("OK".equals(response.getStatus())) {
				Board board=Board.parse(((JSONObject)response.getInfo().get("group")).toJSONString());
				if (board!=null) {
					// The join flag is read from the old board before it is replaced and then
					// copied onto the new one, so the fetched data cannot change the user's join
					// state.
					boolean isJoin=BoardViewPageFragment.getBoard(fragment).isJoin();
					BoardViewPageFragment.setBoard(fragment, board);
					BoardViewPageFragment.getBoard(fragment).setJoin(isJoin);
					BoardViewPageFragment.refreshHeader(fragment);
				}
			}
		}
	}

}
