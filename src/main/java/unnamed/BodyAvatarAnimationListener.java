/*
 * When the pointer animation ends, the pointer image is switched back to the body drawable and a
 * hide step is scheduled 300 ms later. That step reaches the fragment through this listener's
 * fragment field, which is why the field is package-visible.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.diagnostic.fragment.BodyAvatarFragment;

/**
 * 动画处理
 * 
 */
public class BodyAvatarAnimationListener implements AnimationListener {
	final BodyAvatarFragment fragment;
	private int pointX, pointY;
	
	public BodyAvatarAnimationListener(BodyAvatarFragment fragment, int pointX, int pointY) {
		this.fragment = fragment;
		this.pointX = pointX;
		this.pointY = pointY;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		BodyAvatarFragment.getPointerView(fragment).setImageResource(R.drawable.body_img);
		Handler handler = new Handler();
		// A Handler built with no arguments posts to the current thread's Looper, so the delayed
		// hide runs on the same UI thread that ended the animation.
		handler.postDelayed(new BodyAvatarHideRunnable(this), 300);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
