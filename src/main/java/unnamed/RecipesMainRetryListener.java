/*
 * Click listener that calls RecipesMainFragment.reloadPage for the fragment it was built with; the
 * clicked view is not passed on.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.recipes.fragment.RecipesMainFragment;

/**
 * Retry click that reloads the recipes page.
 */
public class RecipesMainRetryListener implements View.OnClickListener {
    final RecipesMainFragment fragment;

    public RecipesMainRetryListener(RecipesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RecipesMainFragment.reloadPage(fragment);
    }
}
