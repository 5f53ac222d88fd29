/*
 * Fills the symptom fragment's disease list from the reply's "diseases" array and sets the empty
 * layout to match. The first non-empty result creates a DiseaseAdapterV2, gives it the data and
 * attaches it to the list; later results only replace the adapter's data. A missing or empty array
 * shows the no-data state. A non-OK status also shows a toast with the server's error message.
 * Network failures go to the fragment's shared failure dispatch.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.diagnostic.adaper.DiseaseAdapterV2;
import com.brinemex.peduser.activity.diagnostic.fragment.SymptomFragment;
import com.brinemex.peduser.model.Disease;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.view.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SymptomDiseasesResponseHandler extends AsyncHttpResponseHandler {
	final SymptomFragment fragment;
	
	public SymptomDiseasesResponseHandler(SymptomFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		SymptomFragment.dispatchLoadFailed(fragment, statusCode, headers, responseBody, error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The loading dialog closes before any parsing, whatever the reply turns out to hold.
		SymptomFragment.dismissLoadingDialog(fragment);
		
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		if("OK".equals(response.getStatus())){
			JSONArray jsonArray = (JSONArray)response.getInfo().get("diseases");
			
			if(jsonArray != null){
				// Reserialising the array and parsing it again turns the generic JSON into typed
				// Disease objects.
				List<Disease> diseases = JSONArray.parseArray(jsonArray.toJSONString(), Disease.class);
				
				if(diseases != null && diseases.size() > 0){
					// The adapter is attached to the list only when it is created here; later
					// results reuse that same attached adapter.
					if(SymptomFragment.getDiseaseAdapter(fragment) == null){
						SymptomFragment.assignDiseaseAdapter(fragment, new DiseaseAdapterV2());
						SymptomFragment.getDiseaseAdapter(fragment).setData((ArrayList<Disease>) diseases);
						SymptomFragment.getDiseaseList(fragment).setAdapter(SymptomFragment.getDiseaseAdapter(fragment));
					}
					else{
						SymptomFragment.getDiseaseAdapter(fragment).setData((ArrayList<Disease>) diseases);
					}
					// HIDE_LAYOUT hides the empty overlay so the filled list shows.
					SymptomFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.HIDE_LAYOUT);
				}
				else{
					SymptomFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NODATA);
				}
			}
			else{
				SymptomFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NODATA);
			}
		}
		else{
			AppContext.showToast("数据加载失败:" + response.getErrmsg());
			SymptomFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NODATA);
		}
	}
}
