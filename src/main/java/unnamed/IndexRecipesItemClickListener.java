package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;
import com.brinemex.peduser.model.News;

/**
 * Opens the article detail page for the tapped row; rows whose item is null are ignored.
 */
public class IndexRecipesItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Held strongly for as long as the list keeps this listener.
     */
    final IndexMainFragmentV2 fragment;

    public IndexRecipesItemClickListener(IndexMainFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the adapter's items to be News.
        News news = (News) parent.getAdapter().getItem(position);
        if (news != null) {
            // getActivity() is null once the fragment is detached; only the news id is passed to
            // the detail page.
            PageLauncher.openRecipeDetail(fragment.getActivity(), news.getId());
        }
    }
}
