/*
 * Turns the keyboard's send action, or an Enter key event, into a click on the first home
 * fragment's search button, so both paths run the same search code.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brinemex.peduser.activity.index.fragment.IndexMainFragment;

public class IndexMainSearchListener implements TextView.OnEditorActionListener {

    final IndexMainFragment fragment;

    public IndexMainSearchListener(IndexMainFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The KeyEvent may be null for soft-keyboard actions; returning false keeps the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            IndexMainFragment.getSearchButton(fragment).callOnClick();
        }
        return false;
    }

}
