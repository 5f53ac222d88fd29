/*
 * Reacts to a choice in the recipe type popup. It records the chosen title and type on the
 * fragment, restarts loading from the first page and closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brinemex.peduser.activity.recipes.fragment.RecipesMainListFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

public class RecipesMainListItemClickListener implements AdapterView.OnItemClickListener {
    final RecipesMainListFragment fragment;

    public RecipesMainListItemClickListener(RecipesMainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String title = (String) adapterView.getAdapter().getItem(i);
        RecipesMainListFragment.setSelectedTitle(fragment, title);

        // The type is the list position offset by four; for example, position 0 gives type 4 and
        // position 2 gives type 6.
        fragment.selectedType = i + 4;
        // Page and load mode are reset before loadData is called, so the new type starts loading
        // from page zero.
        RecipesMainListFragment.setPage(fragment, 0);
        RecipesMainListFragment.setLoadMode(fragment, 1);
        RecipesMainListFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NETWORK_LOADING);
        RecipesMainListFragment.loadData(fragment, true);

        if (RecipesMainListFragment.getListPopup(fragment) != null) {
            // Clearing the reference after dismissing means the next getListPopup check sees null.
            RecipesMainListFragment.getListPopup(fragment).dismiss();
            RecipesMainListFragment.setListPopup(fragment, null);
        }
    }
}
