/*
 * Reacts to the outcome of an asynchronous HTTP request made for a RecordeViewPageFragment. In
 * every case the fragment's loading indicator is dismissed first. A reply whose parsed status is
 * "OK" makes the fragment reload its babies, while a transport failure or any other reply shows a
 * failure toast.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.recorde.fragment.RecordeViewPageFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class BabyDeleteResponseHandler extends AsyncHttpResponseHandler{
	
	final RecordeViewPageFragment fragment;
	
	public BabyDeleteResponseHandler(RecordeViewPageFragment fragment) {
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
		RecordeViewPageFragment.dismissLoading(fragment);
    	ApiResponse result = ApiResponse.paseFromByteArray(responseBody);
    	// A body that cannot be parsed gives a null result, which counts as failure just like a
    	// non-OK status.
    	if(result != null && "OK".equals(result.getStatus())) {
    		RecordeViewPageFragment.reloadBabies(fragment);
    	} else {
    		AppContext.showToast("操作失败");
    	}
	}

}
