package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brinemex.peduser.activity.diagnostic.fragment.BodyAvatarFragment;

/**
 * 人体点击
 */
public class BodyAvatarClickListener implements OnClickListener {
	final BodyAvatarFragment fragment;
	
	public BodyAvatarClickListener(BodyAvatarFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The tap is forwarded only when the hot click view marks it as a click; the stored float
		// point is truncated to int pixels.
		if(BodyAvatarFragment.getHotClickView(fragment).isClickOpt())
			fragment.showPointerAt((int)BodyAvatarFragment.getHotClickView(fragment).getmPointF().x, (int)BodyAvatarFragment.getHotClickView(fragment).getmPointF().y);
	}

}
