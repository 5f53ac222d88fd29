/*
 * Receives the body-parts category load for the disease-group fragment. On success it closes the
 * loading dialog and passes the parsed reply to the fragment's category dispatch under the key
 * "bodyparts". On failure it forwards all arguments unchanged to the shared failure dispatch.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.diagnostic.fragment.DisGroupDataFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class DisGroupBodyPartsResponseHandler extends AsyncHttpResponseHandler {
	final DisGroupDataFragment fragment;
	
	public DisGroupBodyPartsResponseHandler(DisGroupDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		DisGroupDataFragment.dispatchLoadFailed(fragment, statusCode, headers, responseBody, error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		DisGroupDataFragment.dismissLoadingDialog(fragment);
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		// The key chooses which list the dispatch reads; the departments handler uses the same
		// path with "departments".
		DisGroupDataFragment.dispatchLoadCategories(fragment, response, "bodyparts");
	}
}
