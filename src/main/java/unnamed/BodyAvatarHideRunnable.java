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
		BodyAvatarFragment.getAvatarImage(listener.fragment).setVisibility(View.GONE);
		if (BodyAvatarFragment.getPendingArea(listener.fragment) != null && BodyAvatarFragment.isPendingShow(listener.fragment)) {
			BodyAvatarFragment.applyPendingArea(listener.fragment);
		}
		BodyAvatarFragment.setAnimating(listener.fragment, false);
	}
}
