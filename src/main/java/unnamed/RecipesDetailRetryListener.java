/*
 * Reloads the recipe detail fragment whenever its retry view is tapped; the listener holds no
 * state of its own, so every tap runs a full reload.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.recipes.fragment.RecipesDetailFragment;

public class RecipesDetailRetryListener implements View.OnClickListener {

    final RecipesDetailFragment fragment;

    public RecipesDetailRetryListener(RecipesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }

}
