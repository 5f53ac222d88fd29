/*
 * Makes a click reload the baby list by calling reloadBabies on the fragment, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.recorde.fragment.RecordeViewPageFragment;

public class RecordeViewPageClickListener implements View.OnClickListener {
    final RecordeViewPageFragment fragment;

    public RecordeViewPageClickListener(RecordeViewPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RecordeViewPageFragment.reloadBabies(fragment);
    }
}
