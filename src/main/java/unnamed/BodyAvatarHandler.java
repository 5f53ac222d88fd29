package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brinemex.peduser.activity.diagnostic.fragment.BodyAvatarFragment;
import com.brinemex.peduser.model.HotArea;

public class BodyAvatarHandler extends Handler {
	final BodyAvatarFragment fragment;
	
	public BodyAvatarHandler(BodyAvatarFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Messages that arrive after the fragment is detached are dropped, since the fragment's state
	 * must not change then.
	 */
	@Override
	public void handleMessage(Message msg) {
		if(!fragment.isAdded())return;
		
		// What 1 stores the HotArea carried in obj and marks the point as set.
		if(msg.what == 1){
			BodyAvatarFragment.setHotArea(fragment, (HotArea) msg.obj);
			BodyAvatarFragment.setPointSet(fragment, true);
		}
	}
}
