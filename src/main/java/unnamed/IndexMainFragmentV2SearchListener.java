/*
 * Turns the keyboard's send action, or an Enter key event, into a click on the second home
 * fragment's search button, so every path runs the same search code.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;

public class IndexMainFragmentV2SearchListener implements TextView.OnEditorActionListener {

    final IndexMainFragmentV2 fragment;

    public IndexMainFragmentV2SearchListener(IndexMainFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Soft-keyboard actions can arrive with a null KeyEvent, hence the check; returning false
        // leaves the default editor handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            IndexMainFragmentV2.getSearchButton(fragment).callOnClick();
        }
        return false;
    }
}
