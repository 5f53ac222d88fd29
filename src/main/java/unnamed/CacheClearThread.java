/*
 * Runs AppContext.clearCache off the calling thread and reports the outcome to a Handler: what is
 * 1 on success and -1 when any exception is thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brinemex.peduser.AppContext;

final class CacheClearThread extends Thread {
	final AppContext appContext;
	final Handler resultHandler;

	CacheClearThread(AppContext appContext, Handler resultHandler) {
		this.appContext = appContext;
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			appContext.clearCache();
			msg.what = 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
		}
		// The message is sent from both paths, so the handler gets exactly one result per run.
		resultHandler.sendMessage(msg);
	}
}
