/*
 * Handles the join reply for a board row in the forum list on behalf of its
 * JoinGroupClickListener. Both an OK status and the server's already-joined message count as
 * success. In that case the board is marked joined, its id is added once to the app's group ids,
 * the list is redrawn and the adapter's callback, if any, is told of the join. Any other status,
 * and any network failure, shows a failure toast; a null parse shows nothing.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.restapi.ApiResponse;

import java.util.List;

import org.apache.http.Header;

class JoinFromAdapterResponseHandler extends AsyncHttpResponseHandler{
	final JoinGroupClickListener listener;

	JoinFromAdapterResponseHandler(JoinGroupClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		AppContext.showToast("加入"+listener.board.getName()+"圈子失败");
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		ApiResponse response = ApiResponse.paseFromByteArray(arg2);
		if (response != null) {
			if ("OK".equals(response.getStatus())) {
				AppContext.showToast("成功加入"+listener.board.getName()+"圈子");
				listener.board.setJoin(true);
				// The contains check keeps only one id for each board when the same board is
				// joined again.
				List<Long> listIds=AppContext.getInstance().getGroups();
				if (!listIds.contains(listener.board.getId())) {
					listIds.add(listener.board.getId());
				}
				// The edited list is passed back to setGroups, so the app context receives the new
				// id.
				AppContext.getInstance().setGroups(listIds);
				listener.adapter.notifyDataSetChanged();
				if (listener.adapter.mCallBack!=null) {
					listener.adapter.mCallBack.onBoardJoined(listener.board);
				}
			}else if ("已加入圈子".equals(response.getErrmsg())) {
				AppContext.showToast("成功加入"+listener.board.getName()+"圈子");
				listener.board.setJoin(true);
				List<Long> listIds=AppContext.getInstance().getGroups();
				if (!listIds.contains(listener.board.getId())) {
					listIds.add(listener.board.getId());
				}
				AppContext.getInstance().setGroups(listIds);
				listener.adapter.notifyDataSetChanged();
				if (listener.adapter.mCallBack!=null) {
					listener.adapter.mCallBack.onBoardJoined(listener.board);
				}
			}else {
				AppContext.showToast("加入"+listener.board.getName()+"圈子失败。"+response.getErrmsg());
			}
		}
	}
}
