/*
 * Opens the recipe detail screen for the tapped row by taking that row's News item from the list's
 * adapter and passing its id; a null item opens nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;
import com.brinemex.peduser.model.News;

/**
 * Opens the wiki article screen for the tapped row by taking that row's News item from the list's
 * adapter and passing its id.
 */
public class IndexWikiItemClickListener implements AdapterView.OnItemClickListener {

    final IndexMainFragmentV2 fragment;

    public IndexWikiItemClickListener(IndexMainFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        News news = (News) parent.getAdapter().getItem(position);
        // A null item opens nothing.
        if (news != null) {
            PageLauncher.openWikiDetail(fragment.getActivity(), news.getId());
        }
    }

}
