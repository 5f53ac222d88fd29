/*
 * Receives the records for the fragment's first record type and passes them to onRecordsLoaded
 * together with that type. A failure, a null or non-OK response and a missing or empty records
 * array all leave the fragment untouched.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.recorde.fragment.RecordeFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class RecordeFirstRecordsHandler extends AsyncHttpResponseHandler {

    final RecordeFragment fragment;

    public RecordeFirstRecordsHandler(RecordeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        ApiResponse response = ApiResponse.paseFromByteArray(bytes);

        // Only an OK status gets as far as reading the info object.
        if (response != null && "OK".equals(response.getStatus())) {
            JSONArray array = (JSONArray) response.getInfo().get("records");
            if (array != null && array.size() > 0)
                RecordeFragment.onRecordsLoaded(fragment, array, RecordeFragment.getFirstType(fragment));
        }
    }
}
