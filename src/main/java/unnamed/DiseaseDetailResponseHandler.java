/*
 * Loads a disease's detail. On an OK reply it maps the "disease" object onto a Disease with
 * fastjson, stores it on the fragment and then binds the views. A failure or a non-OK reply leaves
 * the fragment unchanged.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.diagnostic.fragment.DiseaseDetailFragment;
import com.brinemex.peduser.model.Disease;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

//加载疾病详情
public class DiseaseDetailResponseHandler extends AsyncHttpResponseHandler {
	final DiseaseDetailFragment fragment;
	
	public DiseaseDetailResponseHandler(DiseaseDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		
		if(response != null && "OK".equals(response.getStatus())){
			// Serialising the object back to text and reparsing it turns the generic JSONObject
			// into a typed Disease.
			Disease disease = JSON.parseObject(((JSONObject)response.getInfo().get("disease")).toJSONString(), Disease.class);
			
			if(disease != null){
				// The disease is assigned before bindData is called.
				DiseaseDetailFragment.assignDisease(fragment, disease);
				fragment.bindData();
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
