/*
 * Receives the reply to the request for the fragment's second record type; a reply counts only
 * when it parses and its status is OK.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.recorde.fragment.RecordeFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

/**
 * Same as the first handler but applies records with the second type. Failures and empty results
 * are ignored.
 */
public class RecordeSecondRecordsHandler extends AsyncHttpResponseHandler {

    final RecordeFragment fragment;

    public RecordeSecondRecordsHandler(RecordeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        ApiResponse response = ApiResponse.paseFromByteArray(bytes);

        if (response != null && "OK".equals(response.getStatus())) {
            JSONArray array = (JSONArray) response.getInfo().get("records");
            // The fragment is only called with a non-empty array, and the array is tagged with
            // getSecondType rather than the first type, so both handlers can feed the same
            // onRecordsLoaded.
            if (array != null && array.size() > 0)
                RecordeFragment.onRecordsLoaded(fragment, array, RecordeFragment.getSecondType(fragment));
        }
    }
}
