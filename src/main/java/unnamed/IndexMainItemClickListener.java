/*
 * Maps taps on the first home fragment's grid to screens by positions 0 to 5: disease questions,
 * diagnostic, a fixed board, the questions forum, the wiki and recipes. Each tap logs one
 * analytics event, and positions outside 0 to 5 are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brinemex.peduser.activity.index.fragment.IndexMainFragment;
import com.brinemex.peduser.model.Board;
import com.umeng.analytics.MobclickAgent;

public class IndexMainItemClickListener implements AdapterView.OnItemClickListener {

    final IndexMainFragment fragment;

    public IndexMainItemClickListener(IndexMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
        case 0:
            PageLauncher.openDiseaseQuestions(fragment.getActivity());
            MobclickAgent.onEvent(fragment.getActivity(), "diseasequery");
            break;
        case 1:
            PageLauncher.openDiagnostic(fragment.getActivity());
            MobclickAgent.onEvent(fragment.getActivity(), "diagnostic");
            break;
        case 2:
            // The board is built locally from a fixed id of 7 and a fixed name rather than loaded,
            // so pointing this tile at another board means changing these two values here.
            Board board = new Board();
            board.setId(7L);
            board.setName("私人医生");
            PageLauncher.openBoard(fragment.getActivity(), board);
            MobclickAgent.onEvent(fragment.getActivity(), "doctor");
            break;
        case 3:
            PageLauncher.openQuestions(fragment.getActivity());
            MobclickAgent.onEvent(fragment.getActivity(), "forum");
            break;
        case 4:
            PageLauncher.openWiki(fragment.getActivity());
            MobclickAgent.onEvent(fragment.getActivity(), "wiki");
            break;
        case 5:
            PageLauncher.openRecipes(fragment.getActivity());
            MobclickAgent.onEvent(fragment.getActivity(), "recipe");
            break;
        }
    }

}
