/*
 * Touch listener that stops the forum main scroll view from intercepting touches while a gesture
 * on the child is under way, and lets it intercept again when the finger lifts; returning false
 * leaves the event to the child.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brinemex.peduser.activity.forum.fragment.ForumMainFragment;

public class ParentInterceptTouchListener implements View.OnTouchListener {
	final ForumMainFragment fragment;
	public ParentInterceptTouchListener(ForumMainFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			ForumMainFragment.getScrollView(fragment).requestDisallowInterceptTouchEvent(false);
		} else {
			ForumMainFragment.getScrollView(fragment).requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}
}
