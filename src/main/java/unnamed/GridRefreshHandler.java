/*
 * Handler bound to the looper of the thread that creates it; a message whose what is 1 makes the
 * grid adapter redraw its data, and any other code does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brinemex.peduser.activity.forum.adapter.GridAdapter;

public class GridRefreshHandler extends Handler{
	final GridAdapter adapter;
	public GridRefreshHandler(GridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
