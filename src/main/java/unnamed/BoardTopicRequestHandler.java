/*
 * Response handler for a board's topic request. It holds the board topic fragment, but neither
 * callback touches it: success and failure both do nothing, so a reply never changes what is on
 * screen.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.forum.fragment.BoardTopicFragment;

import org.apache.http.Header;

public class BoardTopicRequestHandler extends AsyncHttpResponseHandler {
	final BoardTopicFragment fragment;

	public BoardTopicRequestHandler(BoardTopicFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

	}

}
