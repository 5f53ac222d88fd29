/*
 * Receives each animation step as a Float[] {dx, dy} in msg.obj, adds that translation to the
 * view's matrix, and invalidates the view so it redraws.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brinemex.peduser.view.HotClickView;

@SuppressLint("HandlerLeak")
public class HotClickHandler extends Handler{
	final HotClickView hotClickView;
	public HotClickHandler(HotClickView hotClickView){
		this.hotClickView = hotClickView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Every message is handled the same way; msg.what is not checked.
		Float[] distance = (Float[])msg.obj;
		hotClickView.mMatrix.postTranslate(distance[0], distance[1]);
		hotClickView.invalidate();
	}
}
