/*
 * Handles the supplementary symptom load. On success it passes the parsed reply to the same
 * symptom handling as the first load, without closing a loading dialog. On failure it steps the
 * fragment's step counter back and then calls the shared failure dispatch.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.diagnostic.fragment.SymptomFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class SymptomSupplementResponseHandler extends AsyncHttpResponseHandler {
	final SymptomFragment fragment;
	public SymptomSupplementResponseHandler(SymptomFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The step is decremented first, so it is already reverted when failure handling runs.
		SymptomFragment.decrementStep(fragment);
		SymptomFragment.dispatchLoadFailed(fragment, statusCode, headers, responseBody, error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		SymptomFragment.dispatchHandleSymptoms(fragment, response);
	}
}
