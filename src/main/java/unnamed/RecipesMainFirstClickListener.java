package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.recipes.fragment.RecipesMainFragment;

/**
 * Forwards any click on its view to the fragment's handleClick, ignoring which view fired.
 */
public class RecipesMainFirstClickListener implements View.OnClickListener {
    final RecipesMainFragment fragment;

    public RecipesMainFirstClickListener(RecipesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RecipesMainFragment.handleClick(fragment);
    }
}
