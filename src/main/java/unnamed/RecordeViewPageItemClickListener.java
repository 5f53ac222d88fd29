/*
 * Dispatches picks from the baby menu: position 0 opens the baby dialog in mode 0, position 1
 * opens it in mode 1, and position 2 asks the user to confirm deletion.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brinemex.peduser.activity.recorde.fragment.RecordeViewPageFragment;

public class RecordeViewPageItemClickListener implements AdapterView.OnItemClickListener {
    final RecordeViewPageFragment fragment;

    public RecordeViewPageItemClickListener(RecordeViewPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:
                RecordeViewPageFragment.openBabyDialog(fragment, 0);
                break;
            case 1:
                // Edit and delete do nothing when the fragment has no current baby.
                if (RecordeViewPageFragment.getBaby(fragment) != null)
                    RecordeViewPageFragment.openBabyDialog(fragment, 1);
                break;
            case 2:
                if (RecordeViewPageFragment.getBaby(fragment) != null)
                    RecordeViewPageFragment.confirmDelete(fragment);
                break;
        }

        // The menu closes after every pick, including positions other than 0 to 2.
        RecordeViewPageFragment.closeMenu(fragment);
    }
}
