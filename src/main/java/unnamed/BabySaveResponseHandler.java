/*
 * Handles the reply to an asynchronous HTTP request for a RecordeViewPageFragment with the same
 * flow as the delete handler: it dismisses the loading indicator, then reloads the fragment's
 * babies on an "OK" status and shows a failure toast otherwise.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.recorde.fragment.RecordeViewPageFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class BabySaveResponseHandler extends AsyncHttpResponseHandler{
	final RecordeViewPageFragment fragment;
	public BabySaveResponseHandler(RecordeViewPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		RecordeViewPageFragment.dismissLoading(fragment);
    	AppContext.showToast("操作失败");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Dismissed before parsing so the indicator clears even when the reply is rejected.
		RecordeViewPageFragment.dismissLoading(fragment);
		ApiResponse result = ApiResponse.paseFromByteArray(responseBody);
    	if(result != null && "OK".equals(result.getStatus())) {
    		RecordeViewPageFragment.reloadBabies(fragment);
    	} else {
    		AppContext.showToast("操作失败");
    	}
	}
}
