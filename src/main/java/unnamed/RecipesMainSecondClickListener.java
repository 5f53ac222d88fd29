package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.recipes.fragment.RecipesMainFragment;

/**
 * Forwards the click together with the clicked view, so the fragment can tell sources apart.
 */
public class RecipesMainSecondClickListener implements View.OnClickListener {
    final RecipesMainFragment fragment;

    public RecipesMainSecondClickListener(RecipesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RecipesMainFragment.handleViewClick(fragment, view);
    }
}
