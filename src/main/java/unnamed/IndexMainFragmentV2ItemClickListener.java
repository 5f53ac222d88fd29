/*
 * Maps taps on the second home fragment's grid to screens by position: 0 opens disease questions,
 * 1 the diagnostic, 2 the baby record and 3 recipes. Each tap launches a page through the
 * fragment's activity, and positions 0, 1 and 3 also log a named analytics event.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;
import com.umeng.analytics.MobclickAgent;

public class IndexMainFragmentV2ItemClickListener implements AdapterView.OnItemClickListener {

    final IndexMainFragmentV2 fragment;

    public IndexMainFragmentV2ItemClickListener(IndexMainFragmentV2 fragment) {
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
            // The baby record needs a logged-in user, so a guest is sent to login instead, and
            // this case logs no event; positions above 3 do nothing.
            if (!AppContext.getInstance().isLoggedIn()) {
                PageLauncher.openLogin(fragment.getActivity());
            } else {
                PageLauncher.openBabyRecord(fragment.getActivity());
            }
            break;
        case 3:
            PageLauncher.openRecipes(fragment.getActivity());
            MobclickAgent.onEvent(fragment.getActivity(), "recipe");
            break;
        }
    }

}
