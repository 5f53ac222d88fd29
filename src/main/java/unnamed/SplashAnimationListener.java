/*
 * Watches the splash animation and moves to the next screen when it ends, but only while the
 * activity's animationEnabled flag is set; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.brinemex.peduser.activity.SplashActivity;

public class SplashAnimationListener implements Animation.AnimationListener {

    final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is read when the animation ends, so clearing it during the animation stops the
        // automatic move.
        if (activity.animationEnabled) {
            SplashActivity.startNextScreen(activity);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
