/*
 * Forwards a click to RecipesMainListFragment.showListPopup, passing the clicked view, so the
 * fragment shows its list popup for that view.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.recipes.fragment.RecipesMainListFragment;

public class RecipesMainListClickListener implements View.OnClickListener {
    final RecipesMainListFragment fragment;

    public RecipesMainListClickListener(RecipesMainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RecipesMainListFragment.showListPopup(fragment, view);
    }
}
