/*
 * Shows a toast on this handler's thread reporting the cache-clear result: what equal to 1 means
 * success, and any other value means failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brinemex.peduser.AppContext;

final class CacheClearHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			AppContext.showToast("缓存清除成功");
		} else {
			AppContext.showToast("缓存清除失败");
		}
	}
	
}
