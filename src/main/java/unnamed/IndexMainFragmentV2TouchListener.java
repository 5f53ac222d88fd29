/*
 * While a touch is in progress on the watched view, stops the fragment's scroll view from
 * intercepting it so the inner view keeps the gesture; on ACTION_UP interception is allowed again.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;

public class IndexMainFragmentV2TouchListener implements View.OnTouchListener {

    final IndexMainFragmentV2 fragment;

    public IndexMainFragmentV2TouchListener(IndexMainFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            IndexMainFragmentV2.getScrollView(fragment).requestDisallowInterceptTouchEvent(false);
        } else {
            IndexMainFragmentV2.getScrollView(fragment).requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets the view still process the touch itself.
        return false;
    }
}
