/*
 * Raises the shared ImageLoadProgress count up to the number of image paths, sending a refresh
 * message (what 1) to the grid adapter's handler at each step and once more at the end.
 */
package unnamed;

import android.os.Message;

import com.brinemex.peduser.activity.forum.adapter.GridAdapter;

public class GridRefreshRunnable implements Runnable {
	final GridAdapter adapter;
	public GridRefreshRunnable(GridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// For example, a count of 1 with 3 paths gives two loop messages plus the final one.
		while (ImageLoadProgress.loadedCount < ImageLoadProgress.imagePaths.size()) {
			ImageLoadProgress.loadedCount++;
			Message msg=new Message();
			msg.what=1;
			adapter.handler.sendMessage(msg);
		}
		Message msg=new Message();
		msg.what=1;
		adapter.handler.sendMessage(msg);
	}

}
