/*
 * Hides the pointer view and sends the condition, but only when a hot area is stored and a point
 * has been set.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.diagnostic.fragment.BodyAvatarFragment;

class BodyAvatarHideRunnable implements Runnable {
	final BodyAvatarAnimationListener listener;

	BodyAvatarHideRunnable(BodyAvatarAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		BodyAvatarFragment.getPointerView(listener.fragment).setVisibility(View.GONE);
		if (BodyAvatarFragment.getHotArea(listener.fragment) != null && BodyAvatarFragment.isPointSet(listener.fragment)) {
			BodyAvatarFragment.sendCondition(listener.fragment);
		}
		// The flag is cleared whether or not anything was sent, so a later hide sends nothing
		// until a new point is set.
		BodyAvatarFragment.setPointSet(listener.fragment, false);
	}
}
