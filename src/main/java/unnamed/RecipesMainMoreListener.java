/*
 * Click listener that passes the clicked view to RecipesMainFragment.openRecipeList for the
 * fragment it was built with; it keeps no other state.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.recipes.fragment.RecipesMainFragment;

/**
 * The list button: opens the recipe list.
 */
public class RecipesMainMoreListener implements View.OnClickListener {
    final RecipesMainFragment fragment;

    public RecipesMainMoreListener(RecipesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RecipesMainFragment.openRecipeList(fragment, view);
    }
}
