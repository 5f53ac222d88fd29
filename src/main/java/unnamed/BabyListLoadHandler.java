/*
 * Handles the server reply for the baby list. On an OK status, it turns each entry of the babies
 * array into a Baby and hands the list to showBabies, together with the fragment's selected index.
 * Otherwise, it switches the fragment's EmptyLayout to an error or empty state.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.recorde.fragment.RecordeViewPageFragment;
import com.brinemex.peduser.model.Baby;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.view.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BabyListLoadHandler extends AsyncHttpResponseHandler {
    final RecordeViewPageFragment fragment;

    public BabyListLoadHandler(RecordeViewPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A network failure and a non-"OK" response both show NETWORK_ERROR.
        RecordeViewPageFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // A null response falls to the NETWORK_ERROR branch below, as does any status other than
        // OK.
        ApiResponse response = ApiResponse.paseFromByteArray(bytes);

        if (response != null && "OK".equals(response.getStatus())) {
            JSONArray array = (JSONArray) response.getInfo().get("babies");

            // A missing or empty array is not an error: the layout switches to the no-data state
            // with a message asking the user to add a baby.
            if (array != null && array.size() > 0) {
                List<Baby> babies = new ArrayList<Baby>();

                for (int index = 0; index < array.size(); index++) {
                    JSONObject dObj = array.getJSONObject(index);
                    Baby baby = new Baby();
                    baby.setBirthDay(dObj.getString("birthday"));
                    // Only the exact value MALE marks a boy; any other or missing gender gives a
                    // girl.
                    baby.setBoy("MALE".equals(dObj.getString("gender")));
                    baby.setName(dObj.getString("name"));
                    baby.setId(dObj.getLongValue("id"));
                    babies.add(baby);
                }

                // The fragment's previously selected index is passed back along with the fresh
                // list.
                fragment.showBabies(babies, RecordeViewPageFragment.getSelectedIndex(fragment));
            } else {
                RecordeViewPageFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NODATA_MESSAGE);
                RecordeViewPageFragment.getEmptyLayout(fragment).setErrorMessage("请在管理中添加宝宝");
            }
        } else {
            RecordeViewPageFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}
